package com.dravanex.jishi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branodor.hospital.base.widget.recycleview.MRecycleView;

/**
 * Shows an MRecycleView inside top_layout, with a back button that finishes it.
 * StartVideoModule.startJS opens it by class name.
 */
public class TestMyView extends AppCompatActivity {
    LinearLayout linearLayout;
    TextView goback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_view);
        linearLayout = findViewById(R.id.top_layout);
        goback = findViewById(R.id.goback);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added in code, not in the layout.
        MRecycleView recyclerView= new MRecycleView(this);
        linearLayout.addView(recyclerView);
    }
}
