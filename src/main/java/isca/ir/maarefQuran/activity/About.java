/*
 * Shows one of two HTML texts from the app's assets in a single text view, switched by two buttons
 * that act as tabs. Each button's handler loads its asset, renders the markup into styled text and
 * highlights itself while clearing the other button's background. On creation the app text is
 * loaded and the first button is highlighted, so the screen opens as if that button had been
 * tapped.
 */
package isca.ir.maarefQuran.activity;

import Helper.TextViewEx;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;

public class About extends AppCompatActivity {

    TextViewEx first, sec;
    TextViewEx text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        first = findViewById(R.id.first);
        sec = findViewById(R.id.last);
        text = findViewById(R.id.text);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String matn = G.readTextFromAssets(getApplicationContext(), "about_app.txt");
                // Html.fromHtml turns the asset's markup into styled spans, and SPANNABLE keeps
                // the text as spans so that styling survives.
                text.setText(Html.fromHtml(matn), TextView.BufferType.SPANNABLE);

                first.setBackgroundResource(R.drawable.btn_click);
                // Clearing the other button's background keeps exactly one of the two buttons
                // looking selected.
                sec.setBackgroundResource(R.drawable.transparent);
            }
        });

        sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String matn = G.readTextFromAssets(getApplicationContext(), "about_us.txt");
                text.setText(Html.fromHtml(matn), TextView.BufferType.SPANNABLE);
                sec.setBackgroundResource(R.drawable.btn_click);
                first.setBackgroundResource(R.drawable.transparent);
            }
        });

        // This repeats the first handler's load so the screen opens on the app text without a tap.
        String matn = G.readTextFromAssets(getApplicationContext(), "about_app.txt");
        text.setText(Html.fromHtml(matn), TextView.BufferType.SPANNABLE);

        // Only first is set here, so sec keeps the background from its layout until one of the two
        // buttons is tapped.
        first.setBackgroundResource(R.drawable.btn_click);
    }
}
