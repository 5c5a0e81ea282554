/*
 * A CreditResultDialog whose content is filled once at construction with the lucky-reward title
 * and message, passing null as the second argument.
 */
package reward;

import android.content.Context;

import credit.CreditResultDialog;

import org.pjsip.pjsua2.app.R;

/**
 * The lucky-reward dialog shown while a rewarded video plays: the reward comes when it ends.
 */
public class RewardResultDialog extends CreditResultDialog {

    public RewardResultDialog(Context context) {
        super(context);
        setContent(context.getString(R.string.lucky_reward_title), null, context.getString(R.string.lucky_reward_message));
    }
}
