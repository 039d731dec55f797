/*
 * Shows a list of areas with an index side bar and lets the user pick one, acting on the choice in
 * one of three modes read from the launching intent. The presenter fills the list through
 * showAreas. In forward mode the presenter saves the pick and calls getActivity to close the
 * screen, and errors come back through showError. In normal mode the complete button starts the
 * forward class with the chosen area, and in result mode a tap on a row returns the area to the
 * caller. The mode also decides which title-bar buttons show and how back behaves.
 */
package com.hikvision.hikconnect.pre.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.accountmgt.SideBar;
import com.videogo.app.BaseActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AreaAdapter;

/**
 * @ Description:注册的时候选择区域
 */
public class AreaSelectActivity extends BaseActivity implements AreaSelectContract.View2 {

    /**
     * Values that requestCode is compared against: 1 normal, 2 forward, 3 result. Every mode check
     * in this class compares requestCode with these fields.
     */
    public static int MODE_NORMAL = 1;
    public static int MODE_FORWARD = 2;
    public static int MODE_RESULT = 3;
    /**
     * MAX_VALUE marks that no user type was passed; only a different value is sent on to the next
     * screen.
     */
    int userType = Integer.MAX_VALUE;
    /**
     * Activity that the complete button starts outside forward mode; when it is null the screen
     * just finishes.
     */
    Class<?> forwardClass = null;
    /**
     * Overwritten in onCreate, where a missing extra gives MODE_RESULT rather than this initial
     * MODE_FORWARD.
     */
    int requestCode = MODE_FORWARD;
    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;
    @BindView(R.id.area_list)
    public ListView areaList;
    @BindView(R.id.areaEmptyView)
    public View emptyView;
    @BindView(R.id.unModifiableArea)
    public View unModifiableArea;
    @BindView(R.id.areaRetry)
    public TextView areaRetry;
    @BindView(R.id.areaSelectSideBar)
    public SideBar sideBar;
    @BindView(R.id.indexText)
    public TextView indexText;
    public AreaAdapter areaAdapter;
    public Button backButton;
    public Button completeButton;
    public AreaSelectPresent presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            requestCode = getIntent().getIntExtra("requestCode", MODE_RESULT);
            forwardClass = (Class<?>) getIntent().getSerializableExtra("forwardclass");
            userType = getIntent().getIntExtra("usertype", Integer.MAX_VALUE);
        }
        backButton = mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Until a row is selected this only shows a toast. Forward mode saves through the
        // presenter and stays open until getActivity. Any other mode passes the OAuth extra, the
        // area and, if set, the user type to forwardClass and finishes at once.
        completeButton = mTitleBar.addRightButton(getText(R.string.account_area_complete_txt), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (areaAdapter.getSelectedItem() == null) {
                    showMessage(R.string.account_area_choose_toast);
                } else {
                    if (requestCode == MODE_FORWARD) {
                        presenter.saveArea(areaAdapter.getSelectedItem());
                    } else {
                        if (forwardClass != null) {
                            Intent intent = new Intent(AreaSelectActivity.this, forwardClass);
                            intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent()
                                    .getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                            intent.putExtra("areaItem", areaAdapter.getSelectedItem());
                            if (userType != Integer.MAX_VALUE) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("usertype", userType);
                                intent.putExtras(bundle);
                            }
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            }
        });
        // Created after the complete listener that reads it, which works because clicks can only
        // arrive once onCreate has returned.
        areaAdapter = new AreaAdapter(requestCode);
        areaList.setAdapter(areaAdapter);
        areaRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap only makes the retry label unclickable; the list is loaded once, by
                // presenter.init.
                areaRetry.setClickable(false);
            }
        });
        // Each tap marks the row in the adapter. Only in result mode does a tap also end the
        // screen: with the selected area as RESULT_OK, or with RESULT_CANCELED if the adapter
        // reports no selection.
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((AreaAdapter) parent.getAdapter()).setSelectedPosition(position);
                if (requestCode == MODE_RESULT) {
                    if (areaAdapter.getSelectedItem() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("areaItem", areaAdapter.getSelectedItem());
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                }
            }
        });
        sideBar.setTextView(indexText);
        sideBar.setListView(areaList);
        // Forward mode hides back, and together with onBackPressed this keeps the user from
        // leaving without choosing. Any other requestCode value leaves the buttons, title and
        // unModifiableArea as the layout defines them.
        if (requestCode == MODE_FORWARD) {
            backButton.setVisibility(View.INVISIBLE);
        } else if (requestCode == MODE_NORMAL) {
            backButton.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.VISIBLE);
            mTitleBar.setTitle(R.string.hint_login_country);
        } else if (requestCode == MODE_RESULT) {
            backButton.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.INVISIBLE);
            mTitleBar.setTitle(R.string.hint_login_country);
            unModifiableArea.setVisibility(View.GONE);
        }
        // The presenter is created last so that showAreas, called synchronously from init, finds
        // the adapter and views ready.
        presenter = new AreaSelectPresent(this);
        presenter.init();
    }

    @Override
    public void onBackPressed() {
        // Forward mode refuses to go back and repeats the choose toast. Result mode leaves without
        // calling setResult. Normal mode and any unknown mode ask for confirmation, and confirming
        // finishes with RESULT_CANCELED.
        if (requestCode == MODE_FORWARD) {
            showMessage(R.string.account_area_choose_toast);
        } else if (requestCode == MODE_RESULT) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(AreaSelectActivity.this).setTitle(R.string.account_area_choose_hint)
                    .setMessage(R.string.account_confirm_cancel_choose)
                    .setPositiveButton(R.string.certain, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    @Override
    public void showAreas(List<AreaItem> areas) {
        // The cast requires the presenter to pass an ArrayList.
        areaAdapter.setData((ArrayList<AreaItem>) areas);
        // An empty list shows emptyView in place of the rows and hides unModifiableArea. The side
        // bar is shown only when there are rows, except in result mode, where it always shows and
        // unModifiableArea is always gone.
        if (areas.size() == 0) {
            areaList.setEmptyView(emptyView);
            unModifiableArea.setVisibility(View.INVISIBLE);
        } else {
            unModifiableArea.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
        }
        if (requestCode == MODE_RESULT) {
            unModifiableArea.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
        }
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode) {
        // The presenter sends 0 for errors that carry no code, so they take the default branch
        // like any other unknown code.
        switch (errorCode) {
            case 99991:
                showErrorMessage(R.string.account_area_failed_network, errorCode);
                break;
            case 99999:
                showErrorMessage(R.string.account_area_failed_server, errorCode);
                break;
            default:
                showErrorMessage(R.string.account_area_failed_retry, errorCode);
                break;
        }
    }

    @Override
    public void getActivity() {
        finish();
    }
}
