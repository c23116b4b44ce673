/*
 * One passenger entry: seat number, name with suggestions, age and gender. It sends every user
 * action to a single PassengerRowListener. The child views are bound only after inflation, and
 * rows tell themselves apart through integer tags on their inputs. The caller must set the
 * listener and the tags before any input arrives, since the handlers use both without checks.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IPassengerRow;

/**
 * PassengerRow
 *
 */
public class PassengerRow extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener, IPassengerRow, CustomAutoCompleteTextView.OnAutoClickListener {

    private CustomAutoCompleteTextView ctName;
    private EditText etAge;
    private RadioButton rbMale, rbFemale;

    private PassengerRowListener passengerRowListener;

    public PassengerRow(Context context) {
        super(context);
    }

    public PassengerRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassengerRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the inflation path binds the child fields; a row built directly with a constructor
     * keeps them null, and every setter would then fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        ctName = (CustomAutoCompleteTextView) findViewById(R.id.payment_et_name);
        etAge = (EditText) findViewById(R.id.payment_et_age);
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This fires on every change to the age text, including changes made by setAge, so the
            // listener must be set before any age is filled in.
            @Override
            public void afterTextChanged(Editable s) {
                passengerRowListener.onChangeAge();
            }
        });

        rbMale = (RadioButton) findViewById(R.id.payment_rbtn_male);
        rbMale.setOnClickListener(this);
        rbFemale = (RadioButton) findViewById(R.id.payment_rbtn_female);
        rbFemale.setOnClickListener(this);
    }

    @Override
    public void setPassengerRowListener(PassengerRowListener passengerRowListener) {
        this.passengerRowListener = passengerRowListener;
    }

    /**
     * Rows identify themselves to this listener by the integer tag of the view that raised the
     * event, so one listener can serve many rows.
     */
    public interface PassengerRowListener {
        public void onNameSelected(IPassengerRow iPassengerRow, String name);

        public void onClickNext(int tag, int id);

        public void onClickMale(int tag);

        public void onClickFemale(int tag);

        public void onChangeAge();
    }

    @Override
    public void setSeatNo(String seatNo) {
        ((TextView) findViewById(R.id.payment_txt_seatno)).setText(seatNo);
    }

    /**
     * The editor-action handler is attached to the name field only when an adapter is given, so
     * without suggestions the Next action on the name field is not reported to the listener.
     */
    @Override
    public void setNameDetails(String hint, int tag, ArrayAdapter<String> adapter, InputFilter[] filters) {
        ctName.setHint(hint);
        ctName.setFilters(filters);
        ctName.setTag(tag);
        ctName.setOnAutoClickListener(this);
        if (null != adapter) {
            ctName.setAdapter(adapter);
            ctName.setOnEditorActionListener(this);
        }
    }

    @Override
    public String getName() {
        return ctName.getText().toString().trim();
    }

    @Override
    public void setAgeDetails(String hint, int tag) {
        etAge.setHint(hint);
        etAge.setTag(tag);
        etAge.setOnEditorActionListener(this);
    }

    @Override
    public void setAge(String age) {
        etAge.setText(age);
    }

    @Override
    public String getAge() {
        return etAge.getText().toString().trim();
    }

    @Override
    public void setMaleEnabled(boolean enabled) {
        rbMale.setEnabled(enabled);
    }

    @Override
    public void setMaleTag(int tag) {
        rbMale.setTag(tag);
    }

    @Override
    public RadioButton getRbMale() {
        return rbMale;
    }

    @Override
    public void setFemaleEnabled(boolean enabled) {
        rbFemale.setEnabled(enabled);
    }

    @Override
    public void setFemaleTag(int tag) {
        rbFemale.setTag(tag);
    }

    @Override
    public RadioButton getRbFeMale() {
        return rbFemale;
    }

    /**
     * Returns the id of the checked radio button, or -1 when neither gender is checked.
     */
    @Override
    public int getCheckedGenderId() {
        return ((RadioGroup) findViewById(R.id.payment_rg_gender)).getCheckedRadioButtonId();
    }

    @Override
    public String getSeatNo() {
        return ((TextView) findViewById(R.id.payment_txt_seatno)).getText().toString().trim();
    }

    @Override
    public void focusName() {
        findViewById(R.id.payment_et_name).requestFocus();
    }

    @Override
    public void focusAge() {
        findViewById(R.id.payment_et_age).requestFocus();
    }

    @Override
    public void onAutoClick(CustomAutoCompleteTextView cAutoCompleteTextView, String item) {
        cAutoCompleteTextView.setSelection(0);
        passengerRowListener.onNameSelected(this, item);
    }

    /**
     * Only the Next action is handled. Returning true consumes it, so the keyboard's own focus
     * move does not run and the listener decides where focus goes. Every other action returns
     * false and keeps its default behaviour.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            EditText x = (EditText) v;
            x.setSelection(0);
            // The tag is stored as an int by the setters and read back through its string form, so
            // a tag of 3 arrives as 3. A field with no tag would fail here.
            passengerRowListener.onClickNext(Integer.parseInt(x.getTag().toString()), v.getId());
            return true;
        }
        return false;
    }

    /**
     * Each radio button passes its integer tag, set by setMaleTag or setFemaleTag, so the listener
     * knows which row's gender changed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_rbtn_male:
                passengerRowListener.onClickMale(Integer.parseInt(v.getTag().toString()));
                break;
            case R.id.payment_rbtn_female:
                passengerRowListener.onClickFemale(Integer.parseInt(v.getTag().toString()));
                break;
        }
    }
}
