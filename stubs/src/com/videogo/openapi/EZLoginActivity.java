// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
// The platform's login page: an account and password, then OAUTH_SUCCESS_ACTION.
package com.videogo.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Any non-empty account and password sign in here, and the password is never checked, unlike the
 * platform's login, which verifies the credentials; success is broadcast as OAUTH_SUCCESS_ACTION
 * to this package.
 */
public class EZLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(this);
        account.setHint("Account");
        account.setTag("account");
        final EditText password = new EditText(this);
        password.setHint("Password");
        password.setTag("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button login = new Button(this);
        login.setText("Log in");
        login.setTag("login");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(account.getText())) {
                    account.setError("Enter the account");
                    return;
                }
                if (TextUtils.isEmpty(password.getText())) {
                    password.setError("Enter the password");
                    return;
                }
                EZOpenSDK.getInstance().login(account.getText().toString());
                sendBroadcast(new Intent(EZOpenSDK.OAUTH_SUCCESS_ACTION).setPackage(getPackageName()));
                finish();
            }
        });
        layout.addView(account);
        layout.addView(password);
        layout.addView(login);
        setContentView(layout);
    }
}
