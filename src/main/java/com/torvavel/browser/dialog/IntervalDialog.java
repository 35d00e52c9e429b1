/*
 * Bottom dialog that lists every lock interval option from SecurityConfig and marks the active
 * one. Tapping a row saves its interval to preferences, rebinds the list so the mark moves, and
 * notifies confirmListener. The dialog is not dismissed here.
 */
package com.torvavel.browser.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.R;
import com.torvavel.browser.browser.security.SecurityConfig;
import com.torvavel.browser.browser.security.SecuritySettingActivity;
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.databinding.SecurityIntervalDialogBinding;
import com.torvavel.browser.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntervalDialog
  extends BaseDialog<SecurityIntervalDialogBinding>
{
  /**
   * Called with which 0 after each selection, when set.
   */
  public DialogInterface.OnClickListener confirmListener;

  public IntervalDialog(@NonNull SecuritySettingActivity context) {
    super(context);
  }

  @Override public void setupWindow() {

  }

  @Override
  public SecurityIntervalDialogBinding createBinding() {
    return SecurityIntervalDialogBinding.inflate(LayoutInflater.from(getContext()));
  }

  @Override
  public void onViewCreated() {
    // onViewCreated runs at the end of BaseDialog.onCreate, after binding exists.
    binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
    Adapter adapter = new Adapter();
    binding.rvList.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  public class Adapter extends RecyclerView.Adapter<Holder> {

    /**
     * Filled once with IntervalOption.values(), so rows follow the enum's declaration order.
     */
    public List<SecurityConfig.IntervalOption> list = new ArrayList<>();
    /**
     * Starts as the stored lock interval; a row is marked when its interval equals this value
     * exactly.
     */
    public long selectInterval;

    public Adapter() {
      this.selectInterval = SecurityConfig.getLockIntervalMillis();
      Collections
        .addAll(list, SecurityConfig.IntervalOption.values());
    }

    @Override
    public int getItemCount() {
      return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
      SecurityConfig.IntervalOption option = list.get(position);
      holder.tvContent.setText(option.display);
      // INVISIBLE rather than GONE keeps the mark's space, so the text does not shift between
      // marked and unmarked rows.
      holder.ivContent
        .setVisibility(selectInterval == option.interval ? View.VISIBLE : View.INVISIBLE);
      holder.itemView.setOnClickListener(new ClickListener() {
        @Override
        public void onSingleClick(View v) {

          // The value is stored as a decimal string under security_interval; for example, an
          // interval of 60000 becomes "60000".
          selectInterval = option.interval;
          PrefsHelper.getInstance()
            .putEncodedString("security_interval", String.valueOf(selectInterval));
          // Rebinding all rows clears the old mark and shows the new one.
          notifyDataSetChanged();

          if(confirmListener != null) {
            confirmListener.onClick(IntervalDialog.this, 0);
          }
        }
      });
    }

    @NonNull @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      // Inflated against the RecyclerView for correct layout params, but not attached;
      // RecyclerView adds it itself.
      return new Holder(
        LayoutInflater.from(getContext()).inflate(R.layout.security_interval_item_view, parent, false));
    }
  }

  public class Holder extends RecyclerView.ViewHolder {
    public ImageView ivContent;
    public TextView tvContent;

    public Holder(@NonNull View v) {
      super(v);
      ivContent = v.findViewById(R.id.ivContent);
      tvContent = v.findViewById(R.id.tvContent);
    }
  }

  @Override
  public void adjustLayout() {

  }

  @Override
  public int getThemeRes() {
    return R.style.Dialog_Alpha_Bottom_Anim;
  }
}
