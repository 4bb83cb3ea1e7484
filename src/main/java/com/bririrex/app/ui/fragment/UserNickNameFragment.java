/*
 * Edits the user's nickname: the field is filled from user.nickName, and the confirm menu item
 * checks that the text is not blank, hides the keyboard, writes the new name into the same User
 * object and runs NickNameModifyTask with the old name. The user is kept in the arguments so a
 * re-created fragment can restore it.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.emojicon.MaxLengthFilter;

public class UserNickNameFragment extends AbsFragment {
	private EmojiconEditText nickNameEdit;
	User user;

	/** For the system's re-creation: the user comes back from the arguments. */
	public UserNickNameFragment() {
	}

	public UserNickNameFragment(User user) {
		this.user = user;
		Bundle args = new Bundle();
		args.putParcelable("user", user);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A null user means the no-argument constructor ran, so the parcelable saved by the other
		// constructor is read back.
		if (user == null) {
			user = getArguments().getParcelable("user");
		}
		View view = inflater.inflate(R.layout.edit_user_nickname, null);
		nickNameEdit = (EmojiconEditText) view.findViewById(R.id.user_nickname);
		nickNameEdit.setString(user.nickName);
		nickNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
		// This array is what stays on the field, since setFilters replaces any earlier filters;
		// the limit passed is 16.
		InputFilter[] filters = {new MaxLengthFilter(activityContext, 16)};
		nickNameEdit.setFilters(filters);
		return view;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getStr(R.string.edit_nickname_label);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.edit_confirm, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_confirm_nickname:
			if (validateNickName()) {
				saveNickName();
			}
			// Returns true even when validation fails, so the click is always consumed and the
			// error set on the field stays visible.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private boolean validateNickName() {
		Editable nickName = nickNameEdit.getText();
		// Whitespace-only input is rejected because the text is trimmed before the empty check.
		if (nickName == null || StringUtils.isEmpty(nickName.toString().trim())) {
			nickNameEdit.setError(getStr(R.string.edit_nickname_error));
		} else {
			inputManager.hideSoftInputFromWindow(nickNameEdit.getWindowToken(), 0);
			return true;
		}
		return false;
	}

	private void saveNickName() {
		// The User object is changed before the task runs, and the old name goes to
		// NickNameModifyTask with it.
		final String oldNickName = user.nickName;
		user.nickName = nickNameEdit.getString();
		TaskRunner.execute(new NickNameModifyTask(this, oldNickName));
	}
}
