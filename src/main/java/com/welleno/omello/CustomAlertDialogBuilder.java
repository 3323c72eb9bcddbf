package com.welleno.omello;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * An AlertDialog.Builder that shows its message in the text view of a given layout.
 * Every create() inflates the layout again, so one builder can make several dialogs.
 */
public class CustomAlertDialogBuilder extends AlertDialog.Builder 
{
	private final Context context;
	private final int layoutId;
	private final int messageId;
	private CharSequence message;

	public CustomAlertDialogBuilder(Context context, int layoutId, int messageId)
	{
		super(context);
		this.context = context;
		this.layoutId = layoutId;
		this.messageId = messageId;
	}

	@Override
	public CustomAlertDialogBuilder setMessage(CharSequence message)
	{
		this.message = message;
		return this;
	}

	@Override
	public AlertDialog create()
	{
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		((TextView) view.findViewById(messageId)).setText(message);
		setView(view);
		return super.create();
	}
}
