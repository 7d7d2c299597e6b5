/*
 * Lets the user browse storage one folder at a time and pick a .btm file to import. onCreate finds
 * the root path with getRootPath, using primary external storage or the SECONDARY_STORAGE variable
 * depending on GameState.primaryStorage, and then calls loadDirectory. Each load rebuilds pathList
 * and a new FileListAdapter, and the row positions that onListItemClick receives index straight
 * into pathList. Tapping a folder reloads the list at that folder. Tapping a file makes the
 * adapter show only that row's import button, bound through ImportSelectListener to the file's
 * path.
 */
package com.meldeto.BBVM.engine;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meldeto.BBVM.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import animation.ActionClickListener;
import animation.ImportClickListener;
import animation.ImportSelectListener;

import app.scene.GameState;

/**
 * Lists one directory at a time: its .btm files first, then its subfolders. Browsing starts at
 * GameState.browseFolder when that is non-empty, otherwise at the storage root.
 */
public class ImportFileBrowserActivity extends ListActivity {
    /**
     * Set once in onCreate; loadDirectory compares each loaded path against it with equals to
     * decide whether the navigation buttons are dimmed.
     */
    public String rootPath; // SD卡根目录
    /**
     * Updated only when a non-root folder loads, so at the root it keeps the last value, or null
     * if browsing began at the root.
     */
    public String parentPath; // 上级路径
    /**
     * Rebuilt on each successful load, in the same order as the adapter's names, so a list
     * position maps directly to a path.
     */
    public ArrayList pathList; // 当前目录下btm文件及文件夹的路径
    public TextView pathView;  //当前路径
    public ImageButton returnButton;
    public ImageButton backButton;
    /**
     * Null until the first successful load; loadDirectory relies on this to close the activity
     * only when the very first listing fails.
     */
    public FileListAdapter adapter;
    public static final int DEFAULT_MODE = 0;

    public final void loadDirectory(String temppath) {
        File folder = new File(temppath);
        File[] files = folder.listFiles();
        // listFiles gives null when the path is not a readable directory. The current listing
        // then stays as it is; only the first load closes the activity.
        if (files==null){
            Toast.makeText(this,"SDCARD is empty！",Toast.LENGTH_SHORT).show();
            if (adapter==null)
                finish();
            return;
        }
        // The label gets a trailing slash, so "/sdcard/games" shows as "/sdcard/games/".
        pathView.setText(temppath+"/");
        List names = new ArrayList();
        pathList = new ArrayList();////绑定路径的列表
        /* 是否在根目录下拿取SD卡的数据，用于控制返回按钮的有效性 */
        if (temppath.equals(rootPath)) {
            // A saturation of 0 turns the icons grey, and together with 0.3 alpha this marks them
            // as inactive; their click listeners stay attached.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            returnButton.setColorFilter(filter);
            returnButton.setAlpha(0.3F);
            backButton.setColorFilter(filter);
            backButton.setAlpha(0.3F);
        }
        else {
            returnButton.clearColorFilter();
            returnButton.setAlpha(1.0F);
            backButton.clearColorFilter();
            backButton.setAlpha(1.0F);
            // For "/sdcard/games" the parent is "/sdcard".
            parentPath = folder.getParent();
        }
        for (File file : files) {
            String fullPath = file.getPath();
            String fileName = file.getName();
            /* 获得文件的后缀名 */
            int index = fileName.lastIndexOf(".");
            String postfix = fileName.substring(index+1).toLowerCase();
            Log.d("ImportFileBrowserActivity--->", "checkShapeFile: "+postfix);

            /* 判断文件是否为btm文件 */
            if (postfix.equals("btm") && !file.isDirectory()) {
                names.add(file.getName());
                pathList.add(fullPath);
            }
        }

        // The second pass adds only directories, so folders always list after the .btm files. A
        // directory whose name ends in ".btm" is added only in this pass.
        for (File file : files) {
            String fileName = file.getName();
            /* 获得文件的后缀名 */
            int index = fileName.lastIndexOf(".");
            String postfix = fileName.substring(index+1).toLowerCase();
            Log.d("ImportFileBrowserActivity--->", "checkShapeFile: "+postfix);

            if (!file.isDirectory())
                continue;
            String fullPath = file.getPath();
            names.add(file.getName());
            pathList.add(fullPath);
        }
        // A fresh adapter per folder means the remembered row buttons and any shown import button
        // are reset on each directory change.
        adapter = new FileListAdapter(this, names, pathList);
        setListAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 保持页面全屏 */
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);

        // The layout must be inflated before the findViewById calls below, and these views must
        // exist before loadDirectory runs.
        setContentView(R.layout.activity_file_browser_acitivity);

        returnButton = findViewById(R.id.button_return);
        returnButton.setBackgroundColor(Color.TRANSPARENT); // 设置完全透明的背景颜色
        backButton = findViewById(R.id.button_back);
        backButton.setBackgroundColor(Color.TRANSPARENT); // 设置完全透明的背景颜色
        ImageButton cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setBackgroundColor(Color.TRANSPARENT); // 设置完全透明的背景颜色
        /* 返回按钮 */
        returnButton.setOnClickListener(new ImportClickListener(this, 0));
        /* 后退按钮 */
        backButton.setOnClickListener(new ActionClickListener(this, 2));
        /* 取消按钮 */
        cancelButton.setOnClickListener(new ImportClickListener(this, 1));
        /* 获取当前全屏显示路径的TextView对象 */
        pathView = findViewById(R.id.curPath);
        /* 获取SD卡根目录 */
        rootPath = getRootPath(this);
        /* 判断SD卡是否存在 */
        if(rootPath==null){
            Toast.makeText(this,"SDCARD is empty！",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // An empty string, or a folder that can no longer be listed, means start at the root. The
        // value must not be null, since equals is called on it.
        String gameFolder = GameState.browseFolder;
        /* 若已指定文件夹则从该文件夹开始浏览，否则从根目录开始 */
        loadDirectory(!gameFolder.equals("") && new File(gameFolder).listFiles() != null ? gameFolder : rootPath);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        v.setSelected(true);
        // The position is the adapter row, which is the same index in pathList.
        File file = new File((String) pathList.get(position));
        if (file.isDirectory()) {
            loadDirectory(file.getPath());
        }
        else {
            // Selecting a file only reveals its import button; nothing is imported until that
            // button is pressed.
            adapter.setPathAfterClick(position, file.getPath());
        }
    }

    /**
     * 获取SD卡根目录
     *
     * @return 根目录，获取失败时为null
     */
    private static String getRootPath(Context context) {
        String mPath = null;
        try {
            // If SECONDARY_STORAGE is unset, requireNonNull throws, the catch returns null, and
            // onCreate closes the activity; a secondary path equal to the primary one is also
            // treated as missing.
            if(GameState.primaryStorage){
                Log.d("ImportFileBrowserActivity--->", "getRootPath: 正在获取内置SD卡根目录");
                mPath = Environment.getExternalStorageDirectory().toString();
                Log.d("ImportFileBrowserActivity--->", "getRootPath: 内置SD卡目录为:"+mPath);
            }else{
                mPath = System.getenv("SECONDARY_STORAGE");
                Objects.requireNonNull(mPath);
                if(mPath.equals(Environment.getExternalStorageDirectory().toString())){
                    mPath=null;
                }
                Log.d("ImportFileBrowserActivity--->", "getRootPath:  外置SD卡路径为："+mPath);
            }
        } catch (Exception e) {
            return null;
        }
        return mPath;
    }

    /**
     * Builds one row per entry of names and paths. Each inflated row's button is kept in
     * itemButtons and tagged with the position it currently shows, so setPathAfterClick can find
     * the clicked row.
     */
    public final class FileListAdapter extends BaseAdapter {

        public final List<String> names; // 保存文件（夹）名
        public final List<String> paths; // 保存文件（夹）路径
        public final Bitmap fileIcon; // 文件的Image
        public final Bitmap fodlerIcon;
        public final LayoutInflater inflater;
        /**
         * Holds one entry per inflated row view, not per list item, because recycled views are
         * reused without being added again.
         */
        public final ArrayList itemButtons = new ArrayList();
        // The activity ImportSelectListener returns its result through.
        public final ImportFileBrowserActivity activity = ImportFileBrowserActivity.this;

        /**
         * @param context view上下文对象
         * @param names 名称类表
         * @param paths 路径列表
         */
        public FileListAdapter(Context context, List<String> names, List<String> paths) {
            this.inflater = LayoutInflater.from(context);
            this.names = names;
            this.paths = paths;
            Resources res = context.getResources();
            // Both icons are decoded once per adapter, which means once per directory load.
            fileIcon = BitmapFactory.decodeResource(res, R.drawable.icon_editfile);
            fodlerIcon = BitmapFactory.decodeResource(res, R.drawable.icon_fodler);
        }
        @Override
        public final int getCount() {
            return this.names.size();
        }
        @Override
        public final Object getItem(int position) {
            return this.names.get(position);
        }
        @Override
        public final long getItemId(int position) {
            return position;
        }

        /** {@inheritDoc}*/
        @Override
        @SuppressLint({"InflateParams", "SetTextI18n"}) public final View getView(int position, View reusableView, ViewGroup parent) {
            ItemHolder holder;
            if (reusableView == null) {
                reusableView = this.inflater.inflate(R.layout.file_item, null);
                holder = new ItemHolder();
                holder.nameView = reusableView.findViewById(R.id.text);
                holder.iconView = reusableView.findViewById(R.id.icon);
                holder.actionButton = reusableView.findViewById(R.id.itembutton);
                // Buttons start hidden; a row only shows its button after a click.
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.actionButton.setTag(position);
                itemButtons.add(holder.actionButton);
                reusableView.setTag(holder);
            } else {
                holder = (ItemHolder) reusableView.getTag();
            }
            File oneFile = new File(this.paths.get(position));
            // A recycled view may still show the button or tag of another row, so each bind hides
            // the button and retags it with the current position.
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.actionButton.setText((getResources().getString(R.string.iport)).toUpperCase());
            holder.actionButton.setTag(position);

            /* 设置文件（夹）名 */
            holder.nameView.setText(oneFile.getName());
            /* 根据所是文件夹还是文件使用不同的图片文件 */
            if (oneFile.isDirectory()) {
                holder.iconView.setImageBitmap(fodlerIcon);
            }
            else {
                // The extension check ignores case, matching the lowercased check in
                // loadDirectory, so both .btm and .BTM files get fileIcon.
                int idx = oneFile.getName().lastIndexOf(".");
                String ext = oneFile.getName().substring(idx+1);
                if(ext.equalsIgnoreCase("btm"))
                    holder.iconView.setImageBitmap(fileIcon);
                else return reusableView;
            }
            return reusableView;
        }

        /**
         * Cached in each row view's tag, so findViewById runs only when a row is first inflated.
         */
        public final class ItemHolder {
            public TextView nameView;
            public ImageView iconView;
            public Button actionButton;
        }

        /** show the import button of the clicked item only and bind it to the path */
        public void setPathAfterClick(int position, String path){
            // The Integer tag is compared with equals against the boxed position, so values are
            // compared; clicking position 3 shows only the button tagged 3 and points it at that
            // file's path.
            for(int i = 0; i<itemButtons.size(); i++){
                if(!((Button)itemButtons.get(i)).getTag().equals(position))
                    ((Button)itemButtons.get(i)).setVisibility(View.INVISIBLE);
                else{
                    (((Button)itemButtons.get(i))).setVisibility(View.VISIBLE);
                    ((Button)itemButtons.get(i)).setOnClickListener(new ImportSelectListener(this, path));
                }
            }
        }
    }
}
