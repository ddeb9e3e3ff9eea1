/*
 * Checks that SDK16.postOnAnimation defers the runnable to a later frame instead of running it at
 * once. The view is attached and the looper drained first, so no pending work is left. The test
 * then checks that nothing has run yet, and advances the paused main looper's clock by 20 ms so
 * the frame callback comes due.
 */
package cn.obritra.tonglou.easemob.chatuidemo.widget.photoview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SDK16Test {

	@Test
	public void runsOnNextAnimationFrame() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(activity);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		AtomicBoolean ran = new AtomicBoolean();
		SDK16.postOnAnimation(view, () -> ran.set(true));
		assertFalse(ran.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertTrue(ran.get());
	}
}
