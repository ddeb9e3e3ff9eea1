package cn.obritra.tonglou.activity.fragment;

import android.app.Fragment;

/**
 * The floor post list of the full app, which opens the detail; only named here.
 */
public class FloorSpeechFragment extends Fragment {
}
