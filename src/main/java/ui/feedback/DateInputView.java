/*
 * Shows a date field that opens a DatePickerDialog when tapped, and stores the chosen day in the
 * form. A picked date is stored as an ISO offset date-time string and shown in the ISO date
 * format. On window attach the saved string is parsed back and shown the same way. The picker
 * starts at the last picked date, or today, and its allowed range depends on the input kind.
 */
package ui.feedback;

import logging.Logger;

import app.ui.binding.InputImageBinding;

import app.ui.form.FormInputType;

import app.util2.DateUtils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import lt.telrimex.aciu.common.ui.main.InputView;

public class DateInputView extends FormInputView implements DatePickerDialog.OnDateSetListener {

	private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
			restoreSavedDate();
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			// No action needed.
		}
	};
	InputImageBinding binding;
	/**
	 * Set only by onDateSet; restoreSavedDate leaves it alone, so after a restore the picker opens
	 * at today.
	 */
	protected Date selectedDate;
	/**
	 * Kept so that a second dialog is not opened while this one is showing.
	 */
	private DatePickerDialog pickerDialog;

	public DateInputView(Activity ctx, FormInputType formInput) {
		super(ctx, formInput);
		binding = InputImageBinding.inflate(
			LayoutInflater.from(getContext()),
			this, true
		);
		binding.input.setSaveFromParentEnabled(false);
		setupInput();
	}

	private void onPickerClick(View v) {
		showDatePicker(selectedDate);
	}

	private void setupInput() {
		binding.input.setInputTitle(
			getContext().getString(formInput.getTitleRes())
				+ (formInput.isRequired() ? "*" : ""));
		binding.input.setType(InputView.ClearMode.NONE);
		binding.input.setErrorVisibility(false);
		binding.input.setClickListener(this::onPickerClick);
		binding.input.setHint(
			getContext().getString(formInput.getTitleRes())
				+ (formInput.isRequired() ? "*" : ""));
		binding.image.setVisibility(VISIBLE);
	}

	// show the date picker
	private void showDatePicker(Date initDate) {
		// Use the current date as the default date in the date picker
		Calendar c = Calendar.getInstance();
		if (initDate != null) {
			c.setTime(initDate);
		}

		// Opens only when no fragment tagged "Datepickerdialog" exists and the last dialog isn't
		// showing, so repeated taps don't stack pickers. The view's context must be an Activity.
		if (((Activity) getContext()).getFragmentManager().findFragmentByTag(
			"Datepickerdialog") == null
			&& (pickerDialog == null || !pickerDialog.isShowing())) {

			DatePickerDialog dialog = new DatePickerDialog(getContext(),
				this,
				c.get(Calendar.YEAR),
				c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));

			// Expiry inputs allow fifty years before and after now; e.g. tapping in 2030 allows
			// 1980 to 2080.
			if (formInput == FormInputType.EXPIRY_DATE_REQUIRED
				|| formInput == FormInputType.EXPIRY_DATE) {
				Calendar m = Calendar.getInstance();
				m.add(Calendar.YEAR, 50);

				Calendar l = Calendar.getInstance();
				l.add(Calendar.YEAR, -50);

				// datepicker can specify min and max date
				dialog.getDatePicker().setMinDate(l.getTimeInMillis());
				dialog.getDatePicker().setMaxDate(m.getTimeInMillis());
			} else {
				// Other dates cannot be later than now.
				dialog.getDatePicker().setMaxDate(
					Calendar.getInstance().getTimeInMillis());
			}

			pickerDialog = dialog;
			dialog.show();
		}
	}

	@Override
	public void showError(String error) {

	}

	public void restoreSavedDate() {
		String dateString = form.getParameter(formInput);
		if (dateString != null && !dateString.isEmpty()) {
			try {
				// Parses the stored offset string and shows its date part. On a parse failure the
				// error is logged and the field is left unchanged.
				Date parsedDate = DateUtils.isoOffsetDateTimeFormat.parse(dateString);
				binding.input.setText(DateUtils.isoDateFormat.format(parsedDate));
			} catch (ParseException e) {
				Logger.error(e, "Failed to parse saved date, feedback DateInput");
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		binding.input.addOnAttachStateChangeListener(attachStateListener);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// month is zero-based, as DatePicker gives it, e.g. March arrives as 2. The time of day is
		// set to midnight local time.
		c.set(year, month, day, 0, 0, 0);
		Date date = c.getTime();
		selectedDate = date;
		String pickedDate = DateUtils.isoOffsetDateTimeFormat.format(date);
		// Stored before display; binding.input has no text watcher here, so setting its text
		// doesn't store the value again.
		applyValue(pickedDate);
		// dateString is formatted to ui standards, binding.input will receive this value
		String dateString = DateUtils.isoDateFormat.format(date);
		binding.input.setText(dateString);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		binding.input.removeOnAttachStateChangeListener(attachStateListener);
	}
}
