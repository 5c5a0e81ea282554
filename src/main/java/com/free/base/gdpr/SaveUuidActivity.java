package com.free.base.gdpr;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Saves or restores the account id in the chosen storage; ends with RESULT_OK or
 * RESULT_CANCELED.
 */
public class SaveUuidActivity extends AppCompatActivity {
    // TODO-SKELETON issue 6
}
