package com.mu.lunch.message.hx.activity;

import com.mu.lunch.base.BaseActivity;

/**
 * Base of the chat screens (the chat, a file of a message): an ordinary screen of the app, title
 * bar included.
 */
public class HxBaseActivity extends BaseActivity {
}
