/*
 * Builds a permission prompt as a plain Dialog with a newly inflated binding on each call.
 * instance is a single, lazily created PermissionDialog whose two text fields are shared by every
 * dialog it builds. The positive button runs onClick and then dismisses, and the negative button
 * only dismisses. onDismiss runs on every dismissal, including those two.
 */
package com.tortenex.compassfindtheway.features.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.tortenex.compassfindtheway.databinding.DialogPermissionBinding

/**
 * One shared builder of the permission dialog; the message and the positive label are read each
 * time the dialog shows, so callers set them before show().
 */
class PermissionDialog private constructor() {
    var messagePermission = ""
    var textPositive = ""

    fun buildPermissionDialog(context: Context, onClick: () -> Unit, onDismiss: () -> Unit): Dialog {
        val binding = DialogPermissionBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)
        dialog.setContentView(binding.root)
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setOnShowListener {
            binding.tvMessagePermission.text = messagePermission
            binding.tvPositivePermission.text = textPositive
        }
        // Runs after onClick when the positive button is used, since dismiss comes last in that
        // handler.
        dialog.setOnDismissListener { onDismiss() }
        binding.tvPositivePermission.setOnClickListener {
            onClick()
            dialog.dismiss()
        }
        binding.tvNegativePermission.setOnClickListener { dialog.dismiss() }
        return dialog
    }

    companion object {
        val instance by lazy { PermissionDialog() }
    }
}
