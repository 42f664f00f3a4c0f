package com.galvotor.himo2;

/** The launcher activity. */
public class AppActivity extends Cocos2dxMyActivity {
}
