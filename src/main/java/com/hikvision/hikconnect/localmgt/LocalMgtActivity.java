/*
 * Builds the signed-in user's tab. onCreate wires every row and button to the one onClick, draws
 * the account area with updateAccount, and then registers on the default EventBus. From then on
 * each UpdateMyTabEvent redraws that area on the main thread, until onDestroy unregisters.
 * updateAccount decides everything from whether CloudRepository holds a non-empty session id.
 * onClick either opens another screen or, for log out, goes through confirmLogout, which runs
 * LogoutTask only once the dialog's confirm button is pressed.
 */
package com.hikvision.hikconnect.localmgt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.terminalbind.AccountSafeActivity;
import com.hikvision.hikconnect.filesmgt.ImagesManagerActivity;
import com.hikvision.hikconnect.localmgt.about.AboutActivity;
import com.hikvision.hikconnect.localmgt.about.SuggestionActivity;
import com.hikvision.hikconnect.localmgt.about.WishListActivity;
import com.hikvision.hikconnect.main.CustomApplication;
import com.hikvision.hikconnect.password.ResetPassWordActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.data.variable.CommonVariables;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.CloudRepository;
import unnamed.LogoutTask;

/**
 * The "my" tab: the signed-in account (or a login button), the album, settings, about, feedback,
 * wishes and customer service.
 */
public class LocalMgtActivity extends RootActivity implements View.OnClickListener {
    /**
     * Doubles as the account label. While signed out, updateAccount gives it the login text and
     * enables it; while signed in, it shows the user name and is disabled. Its clicks therefore
     * reach onClick only while signed out.
     */
    Button mLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_mgt_page);
        ButterKnife.bind(this);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.main_tab_mine);
        mLoginButton.setOnClickListener(this);
        findViewById(R.id.account_safe_layout).setOnClickListener(this);
        findViewById(R.id.modify_password_layout).setOnClickListener(this);
        findViewById(R.id.logout_button).setOnClickListener(this);
        findViewById(R.id.image_manage_layout).setOnClickListener(this);
        findViewById(R.id.set_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.suggestion_layout).setOnClickListener(this);
        findViewById(R.id.wish_list_layout).setOnClickListener(this);
        findViewById(R.id.customer_service_layout).setOnClickListener(this);
        // Drawn once before registering, so the first state comes straight from the current
        // session; later changes arrive as UpdateMyTabEvent.
        updateAccount();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The default bus keeps a registered subscriber until it is unregistered, so this stops it
        // from calling updateAccount on this finished activity's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the user name once signed in; before that the button offers the login. Account safety
     * shows when signed in and the account's config enables terminal binding; the password change
     * and log out show when signed in.
     */
    private void updateAccount() {
        // TextUtils.isEmpty treats both a null and an empty session id as signed out.
        boolean loggedIn = !TextUtils.isEmpty(CloudRepository.getInstance().sessionId);
        if (!loggedIn) {
            mLoginButton.setText(R.string.localmgt_login_txt);
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setText(AppSettings.getInstance().userName);
            mLoginButton.setEnabled(false);
        }
        // Both conditions must hold: with terminalBindEnable set but no session, the row still
        // hides.
        findViewById(R.id.account_safe_layout).setVisibility(
                loggedIn && CommonVariables.terminalBindEnable.get() ? View.VISIBLE : View.GONE);
        findViewById(R.id.modify_password_layout).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.logout_button).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    /** Asks before logging out; the stat actions count the ask, the cancel and the confirm. */
    private void confirmLogout() {
        HikStat.onEvent(this, HikAction.MORE_logout);
        new AlertDialog.Builder(this).setMessage(R.string.logout_confirm_txt)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An AlertDialog closes by itself after either button, so cancel only
                        // records the event and leaves the session as it is.
                        HikStat.onEvent(LocalMgtActivity.this, HikAction.MORE_logout_cancel);
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HikStat.onEvent(LocalMgtActivity.this, HikAction.MORE_logout_confirm);
                        // This does not redraw the tab itself; the account area changes only when
                        // updateAccount runs again, as on an UpdateMyTabEvent.
                        new LogoutTask((CustomApplication) getApplication(), LocalMgtActivity.this).execute();
                    }
                }).show();
    }

    /**
     * MAIN delivery matters because updateAccount changes views, which must happen on the UI
     * thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMyTabEvent event) {
        updateAccount();
    }

    @Override
    public void onClick(View v) {
        // Every view registered in onCreate routes here by its id; an id with no case falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.login_button:
                // Reachable only while signed out, since updateAccount disables the button once a
                // session exists.
                ActivityUtils.openClosableLogin(this);
                break;
            case R.id.account_safe_layout:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            case R.id.modify_password_layout:
                startActivity(new Intent(this, ResetPassWordActivity.class));
                break;
            case R.id.logout_button:
                confirmLogout();
                break;
            case R.id.image_manage_layout:
                startActivity(new Intent(this, ImagesManagerActivity.class));
                break;
            case R.id.set_layout:
                // by name: the settings screen needs parts of the app that may not be built in yet
                startActivity(new Intent().setClassName(this, "com.hikvision.hikconnect.localmgt.set.SetActivity"));
                break;
            case R.id.about_layout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.suggestion_layout:
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
            case R.id.wish_list_layout:
                startActivity(new Intent(this, WishListActivity.class));
                break;
            case R.id.customer_service_layout:
                startActivity(new Intent(this, CustomerServiceActivity.class));
                break;
            default:
                break;
        }
    }
}
