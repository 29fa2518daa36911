/*
 * Shows activity_app with one button that replaces this screen with Main_Activity. The change goes
 * through ActivityNavigator.navigate, which also finishes this activity, so pressing Back on
 * Main_Activity cannot bring this screen back from the stack.
 */
package com.evlelor.layouts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.coincalc.spincoinlink.ActivityNavigator;

import daily.free.coc.maps.R;

/**
 * The screen between Play_Activity and Main_Activity. Its one button opens the category list.
 */
public class App_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        // activity_app must define btnmain, or this lookup gives null and setting the listener
        // throws.
        Button mainButton = findViewById(R.id.btnmain);
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App_Activity.this, Main_Activity.class);
                ActivityNavigator.navigate(App_Activity.this, intent);
            }
        });
    }
}
