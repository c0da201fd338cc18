/*
 * Butter Knife binding that looks up each view by id in the source view and stores it in the
 * matching EditUrlFragment field. The fragment code uses these fields from onViewCreated onward.
 * Each findRequired call throws if the id is missing or the view has the wrong type, and the
 * quoted field name goes into that error. unbind nulls every stored field and can run only once.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.puffinIncognito.R;

import butterknife.internal.Utils;

public class EditUrlFragment_ViewBinding implements Unbinder {
    private EditUrlFragment target;

    public EditUrlFragment_ViewBinding(EditUrlFragment target, View source) {
        this.target = target;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'mEditText'", UrlEditText.class);
        target.mContentView = Utils.findRequiredView(source, R.id.contentView, "field 'mContentView'");
        target.mToolBar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mCopyPasteToolBar = Utils.findRequiredView(source, R.id.copy_paste_tool_bar, "field 'mCopyPasteToolBar'");
        // The result is not stored anywhere, but the lookup still requires this view to exist in
        // the layout.
        Utils.findRequiredView(source, R.id.copy_paste_button_list, "field 'mCopyPastebuttonList'");
        target.mSelectAllBtn = Utils.findRequiredViewAsType(source, R.id.selectAllBtn, "field 'mSelectAllBtn'", TextView.class);
        target.mPasteBtn = Utils.findRequiredViewAsType(source, R.id.pasteBtn, "field 'mPasteBtn'", TextView.class);
        target.mCutBtn = Utils.findRequiredViewAsType(source, R.id.cutBtn, "field 'mCutBtn'", TextView.class);
        target.mCopyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'mCopyBtn'", TextView.class);
        target.mRevertBtn = Utils.findRequiredViewAsType(source, R.id.revertBtn, "field 'mRevertBtn'", TextView.class);
        target.mDismissBtn = Utils.findRequiredViewAsType(source, R.id.dismissBtn, "field 'mDismissBtn'", TextView.class);
        target.mClearBtn = Utils.findRequiredView(source, R.id.clearBtn, "field 'mClearBtn'");
        target.mVoiceBtn = Utils.findRequiredView(source, R.id.voiceBtn, "field 'mVoiceBtn'");
        target.mQRCodeIcon = Utils.findRequiredView(source, R.id.qrcode_icon, "field 'mQRCodeIcon'");
    }

    @Override
    public void unbind() {
        EditUrlFragment target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mContentView = null;
        target.mToolBar = null;
        target.mCopyPasteToolBar = null;
        target.mSelectAllBtn = null;
        target.mPasteBtn = null;
        target.mCutBtn = null;
        target.mCopyBtn = null;
        target.mRevertBtn = null;
        target.mDismissBtn = null;
        target.mClearBtn = null;
        target.mVoiceBtn = null;
        target.mQRCodeIcon = null;
    }
}
