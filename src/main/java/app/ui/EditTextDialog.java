/*
 * Shows a titled dialog with one text field and up to two buttons, all styled from the shared
 * uiConfig. The constructor attaches fixed click handlers that forward to whichever listeners the
 * button setters store later, so the setters can be called in any order after construction. A text
 * watcher keeps the confirm button enabled only while the field holds non-blank text, and
 * getInputText reads the value back.
 */
package app.ui;

import app.game.AppContextHolder;
import core.R;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.util.ResourceHelper;

public class EditTextDialog extends BaseDialog {
    private TextView titleView,positiveButton,negativeButton;
    private EditText inputView;
    /**
     * Null until setPositiveButton runs; the click wrapper checks for null, so a click before then
     * does nothing and does not close the dialog.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    public EditTextDialog(Context context,String title,String defaultText) {
        super(context);
        setContentView(R.layout.lib_dialog_edittext);
        findViewById(R.id.v_root).setBackgroundResource(AppContextHolder.uiConfig.dialogBackgroundRes);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        inputView = (EditText) findViewById(R.id.tv_input);
        positiveButton = (TextView) findViewById(R.id.tv_confirm);
        negativeButton = (TextView) findViewById(R.id.tv_cancel);
        positiveButton.setBackgroundResource(AppContextHolder.uiConfig.primaryBackgroundRes);
        negativeButton.setBackgroundResource(AppContextHolder.uiConfig.secondaryBackgroundRes);
        positiveButton.setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        negativeButton.setTextColor(ResourceHelper.getColor(AppContextHolder.uiConfig.buttonTextColorRes));
        // Hidden until setNegativeButton or addCancelButton makes it visible.
        negativeButton.setVisibility(View.GONE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input count as empty: "  " leaves confirm
                // disabled at half alpha, while " a" enables it.
                if (s.toString().trim().length() > 0) {
                    positiveButton.setEnabled(true);
                    positiveButton.setAlpha(1f);
                } else {
                    positiveButton.setEnabled(false);
                    positiveButton.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set after the watcher is attached so the watcher runs for the initial text; a blank
        // default opens the dialog with confirm disabled.
        inputView.setText(defaultText);
    }

    /**
     * Puts the cursor in the input and opens the soft keyboard with the dialog.
     */
    public void focusInput() {
        inputView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public String getInputText() {
        // Returned untrimmed, so leading or trailing spaces that the watcher ignored are still
        // present.
        return inputView.getText().toString();
    }

    /**
     * This listener closes the dialog itself; the forwarding handlers on both buttons never
     * dismiss on their own.
     */
    public void addCancelButton() {
        setNegativeButton(R.string.lib_button_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        setNegativeButton(ResourceHelper.getString(textRes), listener);
    }


    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        setPositiveButton(ResourceHelper.getString(textRes), listener);
    }


    /**
     * Only one listener is stored per button, so calling again replaces the earlier one.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        negativeListener = listener;
    }


    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        positiveListener = listener;
    }


}
