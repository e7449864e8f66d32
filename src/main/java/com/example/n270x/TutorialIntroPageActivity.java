/*
 * Pages through the setup guide's step images, in the language passed in the "langs" extra:
 * previous and next move within the first and last step, done closes the screen.
 */
package com.example.n270x;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.n270x.databinding.ActivityTutorialIntroPageBinding;

public class TutorialIntroPageActivity extends AppCompatActivity {
    private static final int STEP_COUNT = 17;
    private ActivityTutorialIntroPageBinding binding;
    private boolean isEnglish = true;
    private int mStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTutorialIntroPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isEnglish = "English".equals(getIntent().getStringExtra("langs"));
        binding.btnPreview.setText(isEnglish ? "Previous" : "上一步");
        binding.btnNext.setText(isEnglish ? "Next" : "下一步");
        binding.doneButton.setText(isEnglish ? "Done" : "完成");
        binding.btnPreview.setOnClickListener(v -> showStep(mStep - 1));
        binding.btnNext.setOnClickListener(v -> showStep(mStep + 1));
        binding.doneButton.setOnClickListener(v -> finish());
        showStep(0);
    }

    /**
     * Shows step (clamped to the guide's steps) with its image; the Chinese guide uses the _cn
     * image of a step where there is one.
     */
    private void showStep(int step) {
        mStep = Math.max(0, Math.min(STEP_COUNT - 1, step));
        String name = "step_join" + (mStep + 1);
        int imageId = isEnglish ? 0 : getResources().getIdentifier(name + "_cn", "drawable", getPackageName());
        if (imageId == 0) {
            imageId = getResources().getIdentifier(name, "drawable", getPackageName());
        }
        binding.imageTutorial.setImageResource(imageId);
        binding.msgInfo.setText(isEnglish ? "Step " + (mStep + 1) + "/" + STEP_COUNT : "第" + (mStep + 1) + "/" + STEP_COUNT + "步");
    }
}
