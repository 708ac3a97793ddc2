/*
 * Binds views from MainActivity's layout to its fields and sends clicks on thirteen of them to its
 * one onViewClicked handler. The constructor finds each view by id under a root view, casts it to
 * the field's type and stores it on the target. For each clickable view it also keeps a private
 * reference and attaches a debouncing listener. unbind reverses all of this: it nulls every target
 * field, detaches each listener and drops the kept references, and it may run only once per
 * binding.
 */
package com.ralridex.recording.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralridex.recording.R;
import com.ralridex.recording.ui.view.MyEditText;

/**
 * Holds the bound activity until unbind clears it; a null target is how a second unbind call is
 * detected.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these fields keeps one clickable view, so unbind can still remove its listener after
   * the activity's own fields have been nulled.
   */
  private View view7f090069;

  private View view7f0900d3;

  private View view7f09012f;

  private View view7f0902d3;

  private View view7f0900aa;

  private View view7f09019f;

  private View view7f09019e;

  private View view7f09019d;

  private View view7f0900e3;

  private View view7f09039e;

  private View view7f090125;

  private View view7f0900d8;

  private View view7f0901a1;

  /**
   * Searches from the window's decor view, so every id below must already be in the activity's
   * content; create this only after the layout has been set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Butterknife's findRequiredView throws if an id is absent under source, and castView throws if
   * the view is not of the requested class. A layout that lacks any of these ids therefore fails
   * here, not later with a null field. Each clickable view is found, cast and assigned before its
   * listener is attached.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", ImageView.class);
    view7f090069 = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread.
    // That gate is shared by all debounced views, so a second quick tap on any of these buttons is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls the same handler with itself as the argument, so
        // onViewClicked must tell the views apart by the view it receives.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.encryption, "field 'encryption' and method 'onViewClicked'");
    target.encryption = Utils.castView(view, R.id.encryption, "field 'encryption'", ImageView.class);
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.label, "field 'label' and method 'onViewClicked'");
    target.label = Utils.castView(view, R.id.label, "field 'label'", ImageView.class);
    view7f0902d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step, for views that need a field but
    // no click listener.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The cast requires MyEditText or a subclass at this id, so a plain EditText in the layout
    // fails here.
    target.novelInputBox = Utils.findRequiredViewAsType(source, R.id.novel_input_box, "field 'novelInputBox'", MyEditText.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_prev, "field 'ivPrev' and method 'onViewClicked'");
    target.ivPrev = Utils.castView(view, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    view7f09019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view7f09019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editFather = Utils.findRequiredViewAsType(source, R.id.edit_father, "field 'editFather'", LinearLayout.class);
    target.timeSize = Utils.findRequiredViewAsType(source, R.id.time_size, "field 'timeSize'", RelativeLayout.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conversion, "field 'conversion' and method 'onViewClicked'");
    target.conversion = Utils.castView(view, R.id.conversion, "field 'conversion'", ImageView.class);
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", RelativeLayout.class);
    target.transcribe = Utils.findRequiredViewAsType(source, R.id.transcribe, "field 'transcribe'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.save_record, "field 'saveRecord' and method 'onViewClicked'");
    target.saveRecord = Utils.castView(view, R.id.save_record, "field 'saveRecord'", ImageView.class);
    view7f09039e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_cancel, "field 'editCancel' and method 'onViewClicked'");
    // editCancel and compilePassword are cast to TextView while the other clickable views are
    // ImageViews; changing either view's type in the layout means changing the class here as well.
    target.editCancel = Utils.castView(view, R.id.edit_cancel, "field 'editCancel'", TextView.class);
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.overallSize = Utils.findRequiredViewAsType(source, R.id.overall_size, "field 'overallSize'", TextView.class);
    target.labelRecyclerview = Utils.findRequiredViewAsType(source, R.id.label_recyclerview, "field 'labelRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.compile_password, "field 'compilePassword' and method 'onViewClicked'");
    target.compilePassword = Utils.castView(view, R.id.compile_password, "field 'compilePassword'", TextView.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A new clickable view needs the same steps as this one, plus its own kept field and matching
    // cleanup lines in unbind.
    view = Utils.findRequiredView(source, R.id.iv_private, "field 'iv_private' and method 'onViewClicked'");
    target.iv_private = Utils.castView(view, R.id.iv_private, "field 'iv_private'", ImageView.class);
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other cleanup, so the binding stays single-use even if a
    // later line throws.
    this.target = null;

    // After these lines, MainActivity code must not read these view fields, because every one is
    // now null.
    target.all = null;
    target.collect = null;
    target.encryption = null;
    target.label = null;
    target.recyclerview = null;
    target.btnPlay = null;
    target.novelInputBox = null;
    target.tvCurrentTime = null;
    target.sbProgress = null;
    target.tvTotalTime = null;
    target.ivPrev = null;
    target.ivPlay = null;
    target.ivNext = null;
    target.title = null;
    target.editFather = null;
    target.timeSize = null;
    target.duration = null;
    target.conversion = null;
    target.play = null;
    target.transcribe = null;
    target.saveRecord = null;
    target.editCancel = null;
    target.overallSize = null;
    target.labelRecyclerview = null;
    target.compilePassword = null;
    target.iv_private = null;

    // Each anonymous listener holds the target activity, so the listeners are removed before the
    // kept view references are dropped.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
    view7f0902d3.setOnClickListener(null);
    view7f0902d3 = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f09019f.setOnClickListener(null);
    view7f09019f = null;
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f09039e.setOnClickListener(null);
    view7f09039e = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
  }
}
