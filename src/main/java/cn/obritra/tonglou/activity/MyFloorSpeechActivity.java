package cn.obritra.tonglou.activity;

/**
 * A screen of the full app that opens the floor post detail; only named here.
 */
public class MyFloorSpeechActivity extends BaseActivity {
}
