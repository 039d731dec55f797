/*
 * Screen for typing a serial number to search for a defence zone. onCreate reads the subsystem id
 * from the EXTRA_DEFEND_SUBSYSID extra and sets up the title bar. Pressing the search button opens
 * SearchDefendResultActivity with that subsystem id and the typed serial.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.widget.TitleBar;

public class SearchDefendIdActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(com.hikvision.hikconnect.R.id.search_btn)
    ImageButton mSearchBtn;
    @BindView(com.hikvision.hikconnect.R.id.series_number_et)
    EditText mSeriesNumberEt;
    @BindView(com.hikvision.hikconnect.R.id.input_number_layout)
    RelativeLayout mInputNumberLayout;

    private int subsysId;//search defend subsysId


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_defend_by_number);
        //Init view by ButterKnife
        ButterKnife.bind(this);

        // Defaults to 0 when the extra is missing, and is passed on unchanged to the result
        // screen.
        subsysId = getIntent().getIntExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", 0);

        // Replaces the ButterKnife-bound title bar with a lookup by the com.elvoro.did id. Both must
        // resolve to the same view.
        mTitleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        mTitleBar.setTitle(R.string.scan_title_txt);
        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.search_btn)
    public void onClick (View v) {
        // Only search_btn is bound to this handler, so the default branch is not reached from the
        // binding.
        switch (v.getId()) {
            case R.id.search_btn:
                // The serial is sent as typed, with no trimming and no empty check here.
                String serial = mSeriesNumberEt.getText().toString();

                // Each press starts a new result screen; this screen stays open beneath it.
                Intent intent = new Intent(this, SearchDefendResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("com.videogo.EXTRA_DEFEND_SUBSYSID", subsysId);
                bundle.putString("com.videogo.EXTRA_DEFEND_SERIAL", serial);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            default:
                break;
        }

    }


}
