/*
 * Bottom dialog that lists the chat bots from ChatBotHelper and reports the chosen one through
 * onBotSelected. onViewCreated does not build the list directly; it sends a message to a
 * main-looper handler, whose callback runs initViews on a later pass. initViews fills the
 * RecyclerView and also posts a call to onBotSelected with the bot at selectedPosition, without
 * waiting for a tap. Tapping a row reports that bot and dismisses the dialog. Detaching from the
 * window clears any handler message still pending.
 */
package com.torvavel.browser.browser.ai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.R;
import com.torvavel.browser.data.ChatBot;
import com.torvavel.browser.databinding.AiBotSelectDialogBinding;
import com.torvavel.browser.dialog.BaseDialog;
import com.torvavel.browser.utils.ChatBotHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AIBotListDialog extends BaseDialog<AiBotSelectDialogBinding> {
    public AIBotListDialog(Context context, Function1<ChatBot, Unit> onBotSelected) {
        super(context);
        this.onBotSelected = onBotSelected;
        // The callback ignores the message's what and contents, so any message sent here runs
        // initViews. Returning true marks the message handled.
        handler = new Handler(Looper.getMainLooper(), message -> {
            initViews();
            return true;
        });
    }
    public final Handler handler;
    public final Function1<ChatBot,Unit> onBotSelected;
    /**
     * Index into ChatBotHelper's bot list that initViews reports on setup. It defaults to 0, the
     * first bot.
     */
    public int selectedPosition;
    public static final int DEFAULT_VALUE = 0;
    public final float getWidthRatio() {
        return 0.9f;
    }
    @Override
    public final AiBotSelectDialogBinding createBinding() {
        return AiBotSelectDialogBinding.inflate(LayoutInflater.from(getContext()));
    }
    @Override
    public final void onViewCreated() {
        // The value 1 is not read by the handler callback. Going through the handler delays
        // initViews until after onViewCreated returns.
        handler.sendEmptyMessage(1);
    }
    public final class Adapter extends RecyclerView.Adapter<Holder> {

        /**
         * setList can replace this with any list, including null, which getItemCount treats as
         * zero rows.
         */
        private List<ChatBot> list = new ArrayList<>();

        public final List<ChatBot> getList() {
            return list;
        }

        public final void setList(List<ChatBot> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return this.list != null ? this.list.size() : 0;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            List<ChatBot> list = this.list;
            if (list != null) {
                holder.update(position, list.get(position));
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_bot_item_view, parent, false);
            return new Holder(itemView);
        }
    }

    public final class Holder extends RecyclerView.ViewHolder {

        private final CardView cardView;
        private final ImageView ivLogo;
        private final TextView tvName;
        private final TextView tvTitle;

        public Holder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.ivLogo = itemView.findViewById(R.id.ivLogo);
            this.cardView = itemView.findViewById(R.id.cardView);
        }

        public final CardView getCardView() {
            return this.cardView;
        }

        public final ImageView getIvLogo() {
            return this.ivLogo;
        }

        public final TextView getTvName() {
            return this.tvName;
        }

        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        public final void update(int position, ChatBot bot) {
            // The title header shows only on the row at position 1, since DEFAULT_VALUE is 0. Rows
            // 0 and 2 hide it, and GONE also removes its space.
            this.tvTitle.setVisibility(position == DEFAULT_VALUE + 1 ? View.VISIBLE : View.GONE);
            this.tvName.setText(bot.getName());
            this.ivLogo.setImageResource(bot.getBotIcon());
            this.itemView.setOnClickListener(view -> onItemClick(AIBotListDialog.this, bot, view));
            // getBotBgColor is treated as a color resource id, which ContextCompat resolves
            // against the row's context.
            this.cardView.setCardBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), bot.getBotBgColor()));
        }

        /**
         * The callback runs before dismiss, so the receiver gets the bot while the dialog is still
         * showing.
         */
        private static void onItemClick(AIBotListDialog dialog, ChatBot bot, View view) {
            dialog.onBotSelected.invoke(bot);
            dialog.dismiss();
        }
    }
    public final void initViews() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        Adapter adapter = new Adapter();
        adapter.setList(ChatBotHelper.INSTANCE.getChatBots());
        this.binding.rvList.setAdapter(adapter);
        // Posting to the image view's queue defers the report until that view's pending work runs.
        // get throws IndexOutOfBoundsException if selectedPosition is outside the bot list, for
        // example when the list is empty.
        this.binding.image.post(() -> {
            onBotSelected.invoke(ChatBotHelper.INSTANCE.getChatBots().get(this.selectedPosition));
        });
    }
    public final void onPreShow() {

    }

    public final void onPostShow() {

    }

    @Override
    public final void setupWindow() {
    }

    @Override
    public final void adjustLayout() {
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending message, so initViews cannot touch the binding after
        // the dialog has left the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final int getThemeRes() {
        return R.style.Dialog_Alpha_Bottom_Anim;
    }
}
