/*
 * Holds direct references to the views of the reminders layout, so callers can read and update
 * them without looking each one up again. A caller either calls inflate, which builds the layout
 * and passes its root to bind, or calls bind on a view that already holds this layout. bind looks
 * up each required child id in a fixed order. On the first id it cannot find, it throws with that
 * id's resource name. Only when every lookup succeeds does it call the constructor, and the fields
 * never change after that.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class RemindersLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the reminderContainer view rather than the raw view, so
   * that container's own children are reached through it.
   */
  @NonNull
  public final NotificationsPanelSelectReminderInnerBinding reminderContainer;

  @NonNull
  public final ImageView remindersChannelIcon;

  @NonNull
  public final RecyclerView remindersList;

  @NonNull
  public final ConstraintLayout remindersListLayout;

  @NonNull
  public final TextView remindersProgramDate;

  @NonNull
  public final TextView remindersProgramDescription;

  @NonNull
  public final TextView remindersProgramTitle;

  /**
   * Stores each argument exactly as given; bind is the usual caller and passes only views it has
   * already found.
   */
  public RemindersLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotificationsPanelSelectReminderInnerBinding reminderContainer,
      @NonNull ImageView remindersChannelIcon, @NonNull RecyclerView remindersList,
      @NonNull ConstraintLayout remindersListLayout, @NonNull TextView remindersProgramDate,
      @NonNull TextView remindersProgramDescription, @NonNull TextView remindersProgramTitle) {
    this.rootView = rootView;
    this.reminderContainer = reminderContainer;
    this.remindersChannelIcon = remindersChannelIcon;
    this.remindersList = remindersList;
    this.remindersListLayout = remindersListLayout;
    this.remindersProgramDate = remindersProgramDate;
    this.remindersProgramDescription = remindersProgramDescription;
    this.remindersProgramTitle = remindersProgramTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so bind always receives the layout's own root. When attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.reminders_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindersLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails and the block is left by break, it still
    // names the view that was not found, and the message below reports it.
    int id;
    // Every null lookup breaks out of this labeled block to the error path, so reaching the return
    // means all eleven ids were found. Checks run in order: if both reminders_list and
    // reminders_program_title are absent, the error names reminders_list.
    missingId: {
      id = R.id.reminderContainer;
      View reminderContainer = UtilKt.findChildViewById(rootView, id);
      if (reminderContainer == null) {
        break missingId;
      }
      // The container view is wrapped by its own binding class here, and the constructor receives
      // that binding instead of the view.
      NotificationsPanelSelectReminderInnerBinding binding_reminderContainer = NotificationsPanelSelectReminderInnerBinding.bind(reminderContainer);

      id = R.id.reminders_channel_icon;
      ImageView remindersChannelIcon = (ImageView) UtilKt.findChildViewById(rootView, id);
      if (remindersChannelIcon == null) {
        break missingId;
      }

      // This view, the left panel, the list title and the program description layout are only
      // checked for presence and are not kept in fields. Removing any of them from the layout
      // still makes bind throw.
      id = R.id.reminders_description_layout;
      ConstraintLayout remindersDescriptionLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (remindersDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.reminders_left_panel;
      FrameLayout remindersLeftPanel = (FrameLayout) UtilKt.findChildViewById(rootView, id);
      if (remindersLeftPanel == null) {
        break missingId;
      }

      id = R.id.reminders_list;
      RecyclerView remindersList = (RecyclerView) UtilKt.findChildViewById(rootView, id);
      if (remindersList == null) {
        break missingId;
      }

      id = R.id.reminders_list_layout;
      ConstraintLayout remindersListLayout = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
      if (remindersListLayout == null) {
        break missingId;
      }

      id = R.id.reminders_list_title;
      TextView remindersListTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (remindersListTitle == null) {
        break missingId;
      }

      id = R.id.reminders_program_date;
      TextView remindersProgramDate = (TextView) UtilKt.findChildViewById(rootView, id);
      if (remindersProgramDate == null) {
        break missingId;
      }

      id = R.id.reminders_program_description;
      TextView remindersProgramDescription = (TextView) UtilKt.findChildViewById(rootView, id);
      if (remindersProgramDescription == null) {
        break missingId;
      }

      id = R.id.reminders_program_description_layout;
      LinearLayout remindersProgramDescriptionLayout = (LinearLayout) UtilKt.findChildViewById(rootView, id);
      if (remindersProgramDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.reminders_program_title;
      TextView remindersProgramTitle = (TextView) UtilKt.findChildViewById(rootView, id);
      if (remindersProgramTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException. Each child cast above fails the same way if its id points at a view of
      // another class.
      return new RemindersLayoutBinding((ConstraintLayout) rootView, binding_reminderContainer,
          remindersChannelIcon, remindersList, remindersListLayout, remindersProgramDate,
          remindersProgramDescription, remindersProgramTitle);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
