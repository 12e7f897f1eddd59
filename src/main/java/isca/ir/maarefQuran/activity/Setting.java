/*
 * Lists the fonts from two parallel string arrays as radio buttons. On a tap, it stores the chosen
 * value under "font" and reapplies the typeface through G.InitTypeFace.
 */
package isca.ir.maarefQuran.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import isca.ir.maarefQuran.G;
import isca.ir.maarefQuran.R;

/**
 * Picks the app's font: stored under "font" and applied at once.
 */
public class Setting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ((TextView) findViewById(R.id.title)).setTypeface(G.mTypeface);
        RadioGroup fonts = findViewById(R.id.fonts);
        String[] names = getResources().getStringArray(R.array.font_names);
        String[] values = getResources().getStringArray(R.array.font_values);
        // With no stored choice the current value is "def", so only a font whose value equals it
        // starts checked.
        String current = G.sharedPreferences.getString("font", "def");

        for (int i = 0; i < values.length; i++) {
            final String font = values[i];
            RadioButton mRadioButton = new RadioButton(this);
            // Names and values are paired by index, so the names array must be at least as long as
            // the values array.
            mRadioButton.setText(names[i]);
            mRadioButton.setTypeface(G.mTypeface);
            fonts.addView(mRadioButton);
            mRadioButton.setChecked(font.equals(current));
            mRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // apply() writes the preference in the background, while InitTypeFace takes
                    // effect at once.
                    G.sharedPreferences.edit().putString("font", font).apply();
                    G.InitTypeFace(Setting.this, font);
                }
            });
        }
    }
}
