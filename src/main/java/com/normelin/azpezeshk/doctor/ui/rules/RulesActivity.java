/*
 * Shows a rules text passed in the launching intent's "object" extra inside a justified text view,
 * styled at 14sp with primary-dark colour. The back button leaves the screen with no exit
 * animation.
 */
package com.normelin.azpezeshk.doctor.ui.rules;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.JustifyTextView;
import com.normelin.azpezeshk.doctor.ui.SwipeDismissBaseActivity;

public class RulesActivity extends SwipeDismissBaseActivity {

    @BindView(R.id.descView)
    JustifyTextView descView;

    @OnClick(R.id.backButton)
    public void backButton() {
        onBackPressed();
        // Passing zero for both animation resources suppresses the transition animation after
        // going back.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rules);

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String desc = extras.getString("object");
            // With no extras, or an empty or null text, the view keeps its layout defaults and no
            // styling is applied.
            if (TextUtils.isEmpty(desc))
                return;
            descView.applyTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            descView.setLineSpacing(8);
            descView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            descView.setText(desc);
        }

    }

}
