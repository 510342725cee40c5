/*
 * Reads the device's phone contacts once, keeps those whose filtered normalized number passes a
 * simple mobile-number check, and shows them in a list where the user can check entries. initViews
 * builds the adapter from mContacts, so it depends on initData having filled that list first. When
 * enterNext runs from the next button, it reads the isChecked flag of the same Contact objects
 * that were given to the adapter. It posts the checked ones as a sticky ContactEvent and switches
 * the host SendKeyActivity to its fill tab, where KeyBookSetFragment subscribes to that event.
 */
package com.syvevan.mvp.key.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Contact;
import com.syvevan.event.ContactEvent;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.adapter.ContactsAdapter;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeyBookFragment extends BaseFragment {

    /**
     * Limits the query to the display name and normalized (E.164) number columns; getContacts
     * looks both up by column name.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
    };

    /**
     * Set by KeyBookFragment_ViewBinding from rv_contacts and set back to null by its unbind.
     */
    RecyclerView mRecyclerView;

    /**
     * Created and filled only by getContacts; the adapter and enterNext work on this same list
     * instance.
     */
    private List<Contact> mContacts;
    private ContactsAdapter mAdapter;
    /**
     * Created on the first enterNext call and cleared before each rebuild, so it holds only the
     * current selection.
     */
    private List<Contact> mCheckedContacts;

    public static KeyBookFragment newInstance() {
        // The bundle stays empty because this fragment takes no parameters.
        Bundle args = new Bundle();
        KeyBookFragment fragment = new KeyBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_book;
    }

    @Override
    protected void initData() {
        // ContentResolver.query runs synchronously, so the whole contact scan happens on the
        // calling thread before initViews uses mContacts.
        getContacts();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a line in line_color between rows only, not after the last row.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new ContactsAdapter(mContacts);
        mRecyclerView.setAdapter(mAdapter);
        // Must come after the adapter is created, because addEmptyView registers the view on
        // mAdapter.
        addEmptyView();
    }

    private void addEmptyView() {
        // With a null parent the XML layout params are dropped, which is why match-parent params
        // are set explicitly on the next line.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = view.findViewById(R.id.iv_empty_image);
        TextView text = view.findViewById(R.id.tv_empty_text);
        TextView button = view.findViewById(R.id.tv_empty_button);
        image.setImageResource(R.drawable.image_empty_record);
        text.setText("通讯录没有任何记录");
        // Hides the empty page's action button; only the image and the message are shown here.
        button.setVisibility(View.GONE);
        mAdapter.setEmptyView(view);
    }

    /**
     * Example: with three contacts and only the second checked, one contact is posted and the tab
     * switches; with none checked, only a toast is shown and the tab stays.
     */
    public void enterNext() {
        if (mCheckedContacts == null) {
            mCheckedContacts = new ArrayList<>();
        }
        mCheckedContacts.clear();
        for (Contact contact : mContacts) {
            if (contact.isChecked()) {
                mCheckedContacts.add(contact);
            }
        }
        if (mCheckedContacts.size() > 0) {
            // The event is sticky, so a subscriber that registers later still receives it. The
            // cast on the next line requires the host activity to be SendKeyActivity.
            EventBus.getDefault().postSticky(new ContactEvent(mCheckedContacts));
            ((SendKeyActivity) mContext).setTabSelection(SendKeyActivity.SEND_KEY_BY_BOOK_FILL);
        } else {
            ToastUtils.showShort("请选择要发送的联系人");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the rows each time the fragment is shown again after being hidden.
        if (!hidden) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One Phone row exists per number, so a contact with two valid mobile numbers becomes two
     * Contact entries. Rows are ordered by the sort_key column.
     */
    private void getContacts() {
        mContacts = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key");
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                // Rows with no normalized number are skipped before the name is even read.
                if (TextUtils.isEmpty(phone))
                    continue;
                //得到联系人名称
                String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // Only the filtered number is stored, and only when RegexUtils.isMobileSimple
                // accepts it.
                phone = StringUtils.filterDstPhone(phone);
                if (RegexUtils.isMobileSimple(phone)) {
                    Contact contact = new Contact();
                    contact.setName(contactName);
                    contact.setPhoneNumber(phone);
                    mContacts.add(contact);
                }
            }
            // If query returns null, nothing is added and the adapter shows the empty view.
            phoneCursor.close();
        }
    }
}
