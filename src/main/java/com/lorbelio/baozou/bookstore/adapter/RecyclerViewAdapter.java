/*
 * Shows a list of Book objects as rows with each book's name, and passes row clicks and long
 * clicks to an optional listener by row position. onCreateViewHolder inflates a row and builds a
 * BookViewHolder that registers itself on the row's root view. onBindViewHolder stores the bound
 * position in that holder so its click handlers can report it later.
 */
package com.lorbelio.baozou.bookstore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasaro.newcore.Book;
import com.lorbelio.baozou.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter {

    private List<Book> list;
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public RecyclerViewAdapter(List<Book> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without a parent, so the RecyclerView gives it no layout params. The
        // next lines set full-width, wrap-height params explicitly.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookViewHolder holder = (BookViewHolder) viewHolder;
        // onClick and onLongClick read this cached position. It changes only when the holder is
        // bound again.
        holder.position = position;
        Book book = list.get(position);
        holder.bookName.setText(book.getBookName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @NBSInstrumented
    class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public int position;
        public ImageView bookCover;
        public TextView bookType;
        public TextView bookName;
        public View rootView;

        public BookViewHolder(View itemView) {
            super(itemView);
            bookCover = itemView.findViewById(R.id.book_cover);
            bookType = itemView.findViewById(R.id.book_type);
            bookName = itemView.findViewById(R.id.book_name);
            rootView = itemView.findViewById(R.id.root_view);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The listener can be set at any time after construction. Clicks that arrive before it
            // is set are ignored.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        @Override
        public boolean onLongClick(View v) {
            // With no listener the long click returns false, so it is not consumed and the view's
            // normal long-press handling goes on.
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        /**
         * The returned value becomes the result of onLongClick. By Android convention, true means
         * the long click was consumed.
         */
        boolean onItemLongClick(int position);
    }

}
