package com.fenvoro.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.puffinIncognito.R;

import unnamed.BindingUtils;

/**
 * Binds every view the fragment uses; each lookup is required, so the layout must contain all
 * these ids.
 */
public class EditUrlFragment_ViewBinding implements Unbinder {
    public EditUrlFragment_ViewBinding(EditUrlFragment target, View source) {
        target.mEditText = BindingUtils.findRequiredViewAsType(source, R.id.edittext, "field 'mEditText'", UrlEditText.class);
        target.mContentView = BindingUtils.findRequiredView(source, R.id.contentView, "field 'mContentView'");
        target.mToolBar = BindingUtils.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mCopyPasteToolBar = BindingUtils.findRequiredView(source, R.id.copy_paste_tool_bar, "field 'mCopyPasteToolBar'");
        // The button list is looked up only to require that it exists; its view is not stored on
        // the fragment.
        BindingUtils.findRequiredView(source, R.id.copy_paste_button_list, "field 'mCopyPastebuttonList'");
        target.mSelectAllBtn = BindingUtils.findRequiredViewAsType(source, R.id.selectAllBtn, "field 'mSelectAllBtn'", TextView.class);
        target.mPasteBtn = BindingUtils.findRequiredViewAsType(source, R.id.pasteBtn, "field 'mPasteBtn'", TextView.class);
        target.mCutBtn = BindingUtils.findRequiredViewAsType(source, R.id.cutBtn, "field 'mCutBtn'", TextView.class);
        target.mCopyBtn = BindingUtils.findRequiredViewAsType(source, R.id.copyBtn, "field 'mCopyBtn'", TextView.class);
        target.mRevertBtn = BindingUtils.findRequiredViewAsType(source, R.id.revertBtn, "field 'mRevertBtn'", TextView.class);
        target.mDismissBtn = BindingUtils.findRequiredViewAsType(source, R.id.dismissBtn, "field 'mDismissBtn'", TextView.class);
        target.mClearBtn = BindingUtils.findRequiredView(source, R.id.clearBtn, "field 'mClearBtn'");
        target.mVoiceBtn = BindingUtils.findRequiredView(source, R.id.voiceBtn, "field 'mVoiceBtn'");
        // Voice and QR views must be bound even though the fragment always hides them.
        target.mQRCodeIcon = BindingUtils.findRequiredView(source, R.id.qrcode_icon, "field 'mQRCodeIcon'");
    }
}
