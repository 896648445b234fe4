package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;

import com.dradafen.iot.R;

/**
 * 问题详情: the help centre's answer page for one question. It is the same web page as
 * ThirdServiceDetailsActivity (cached HTML first, then Common.getQuestionDetail); the help centre
 * opens it with the question id as start type, which is handed on as that page's "id" extra.
 */
public class QuestionDetailsActivity extends ThirdServiceDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras the caller already set win. Otherwise the start type becomes the id, with 0 when
        // there is none.
        if (!intent.hasExtra("id")) {
            intent.putExtra("id", intent.getIntExtra(INTENT_CODE, 0));
        }
        if (!intent.hasExtra("title")) {
            intent.putExtra("title", getString(R.string.question_details_page_title));
        }
        // The extras are filled in before super.onCreate, so they are already on the intent while
        // the parent is created.
        super.onCreate(savedInstanceState);
    }
}
