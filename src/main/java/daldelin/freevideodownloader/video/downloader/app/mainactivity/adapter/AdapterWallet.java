package daldelin.freevideodownloader.video.downloader.app.mainactivity.adapter;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.WalletMainActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files of the private folder, a row per file with its name and share, unhide, rename
 * and delete controls. Each control hands the row's file to the matching WalletMainActivity
 * dialog; the activity rebuilds this adapter after a change, so the list is never edited here.
 */
public class AdapterWallet extends RecyclerView.Adapter<AdapterWallet.RecyclerViewHolder> {

    Context context;
    ArrayList<File> list;
    WalletMainActivity walletMainActivity;

    public AdapterWallet(Context context, ArrayList<File> list, WalletMainActivity walletMainActivity) {
        this.context = context;
        this.list = list;
        this.walletMainActivity = walletMainActivity;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row keeps its match_parent width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallet_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final File file = list.get(position);
        holder.txt_name.setText(file.getName());

        holder.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletMainActivity.sharedialog(file);
            }
        });
        // Moves the file back to the public download folder.
        holder.txt_unhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletMainActivity.unhideFile(file);
            }
        });
        holder.txt_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletMainActivity.renamedialog(file, file.getAbsolutePath());
            }
        });
        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletMainActivity.deletemydialog(file, file.getAbsolutePath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        TextView txt_share;
        TextView txt_unhide;
        TextView txt_rename;
        TextView txt_delete;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_share = itemView.findViewById(R.id.txt_share);
            txt_unhide = itemView.findViewById(R.id.txt_unhide);
            txt_rename = itemView.findViewById(R.id.txt_rename);
            txt_delete = itemView.findViewById(R.id.txt_delete);
        }
    }
}
