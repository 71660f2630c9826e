/*
 * Adds a new phone-number row to the add-contact screen each time the bound view is clicked.
 * addFieldRow builds a horizontal row holding a delete icon, a tappable type label, an arrow, a
 * thin vertical divider and a numeric input. It then inserts the row and a horizontal divider into
 * the activity's addNumberContainer, at positions tracked by the activity's fieldRowIndex. The
 * activity's mobileFieldCount gives each input its own tag. showFieldMenu opens a type menu whose
 * item listener receives the same label and input that the label's listener was given.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.lang.reflect.Field;

class AddContactFieldClickListener implements View.OnClickListener
{
    final AddNewContactActivity activity;

    AddContactFieldClickListener(AddNewContactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The label text comes from the activity's theme helper, so every row added by a click
        // starts with the mobile label.
        addFieldRow(activity.themeHelper.getStringValue("mobile_text", activity.resources));
    }

    private void addFieldRow(String fieldLabel)
    {
        // Each call moves fieldRowIndex forward twice, here and again after the row is inserted.
        // The row lands at the old index plus one and its divider right after it: starting from 4,
        // the row goes to 5, the divider to 6, and the next row to 7.
        activity.fieldRowIndex++;
        activity.mobileFieldCount++;
        final LinearLayout linearLayout = new LinearLayout(activity.getBaseContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, activity.getResources().getDimensionPixelSize(R.dimen.row_top), 0, 0);
        linearLayout.setLayoutParams(params);

        final ImageView imageView = new ImageView(activity.getBaseContext());
        imageView.setBackground(activity.themeHelper.getDrawableValue("edit_delete_entry", activity.resources));
        // The icon box is two pixels narrower and three pixels taller than add_icon_size; with a
        // size of 24 px it is 22 by 27.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.add_icon_size) - 2,
                activity.getResources().getDimensionPixelSize(R.dimen.add_icon_size) + 3);
        param.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
        param.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        imageView.setLayoutParams(param);
        linearLayout.addView(imageView);

        final TextView textView = new TextView(activity.getBaseContext());
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.txt_name_width),
                LayoutParams.WRAP_CONTENT);
        textView.setText(fieldLabel);
        // COMPLEX_UNIT_PX takes the dimension as pixels that are already converted, so the size is
        // not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
        textView.setTextColor(activity.themeHelper.getColorValue("add_contact_field", activity.resources));
        textParam.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.addbtn_lay_mrg_left), 0, 0, 0);
        textParam.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        textView.setLayoutParams(textParam);
        linearLayout.addView(textView);

        final ImageView imgview = new ImageView(activity.getBaseContext());
        imgview.setBackground(activity.themeHelper.getDrawableValue("arrowfwd", activity.resources));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.arrow_size),
                activity.getResources().getDimensionPixelSize(R.dimen.arrow_size));
        params1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        imgview.setLayoutParams(params1);
        linearLayout.addView(imgview);

        View view = new View(activity.getBaseContext());
        // At one pixel wide and as tall as the row, this view draws a vertical separator between
        // the arrow and the input.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        viewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(activity.dividerColor);
        linearLayout.addView(view);

        final EditText editText = new EditText(activity.getBaseContext());
        editText.setHint(activity.themeHelper.getStringValue("contact_number_hint_text", activity.resources));
        Field f = null;
        try {
            // a zero cursor drawable makes the cursor take the text color
            f = TextView.class.getDeclaredField("mCursorDrawableRes");

            f.setAccessible(true);
            f.set(editText, 0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.blue_text_size));
        editText.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        editText.setTextColor(activity.themeHelper.getColorValue("add_contact_values", activity.resources));
        editText.setEms(8);
        editText.setHintTextColor(activity.themeHelper.getColorValue("add_contact_hint", activity.resources));
        editText.setCursorVisible(true);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.edtxt_height));
        params2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // The cast comes before the halving, so the division is on integers: an edit_left of 10 px
        // at density 2.0 gives (int) 20.5 = 20, then 10, then a left padding of 12 px.
        editText.setPadding((int) (activity.getResources().getDimensionPixelSize(R.dimen.edit_left)
                * activity.getResources().getDisplayMetrics().density + 0.5f) / 2 + 2, 0, 0, 0);
        editText.setLayoutParams(params2);
        editText.requestFocus();
        linearLayout.addView(editText);
        // The tag joins Mobile with the count after its increment, so if the count was 2 before
        // this call the input is tagged Mobile3.
        editText.setTag("Mobile" + activity.mobileFieldCount);

        // The label's listener gets this object together with the label and input of this row
        // only.
        textView.setOnClickListener(new FieldLabelClickListener(this, textView, editText));
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pull_from_up);
        linearLayout.startAnimation(animation);
        // addView throws if fieldRowIndex is larger than the container's current child count, so
        // the index must stay within it.
        activity.addNumberContainer.addView(linearLayout, activity.fieldRowIndex);
        activity.fieldRowIndex = activity.fieldRowIndex + 1;
        View view1 = new View(activity.getBaseContext());
        // The divider under the row is one pixel high, indented by view_left, with a 4 px gap
        // above it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.view_left), 4, 0, 0);
        view1.setLayoutParams(layoutParams);
        view1.setBackgroundColor(activity.dividerColor);
        activity.addNumberContainer.addView(view1, activity.fieldRowIndex);
        // The delete listener is set last, once the divider exists, because it is given both the
        // row and that divider.
        imageView.setOnClickListener(new RemoveRowClickListener(this, linearLayout, view1));
    }

    /**
     * Anchors a popup at v, fills it from popup_for_add_contact_field, and hands the selection
     * listener this row's label and input.
     */
    final void showFieldMenu(TextView textView, EditText editText, View v)
    {
        PopupMenu popup = new PopupMenu(activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_for_add_contact_field, popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuItemSelectListener(this, textView, editText));
        popup.show();
    }
}
