/*
 * Lets the user walk the folders of external storage and settle on one as the export target.
 * onCreate resolves a storage root from GameState.primaryStorage and then opens either that root
 * or the folder kept from an earlier visit. Every later move goes through loadDirectory, which
 * rewrites the path label, the shared folder, the list adapter and the look of the two up buttons.
 * directoryPaths and the adapter are replaced together on each load, and list clicks index into
 * directoryPaths, so both must come from the same loadDirectory call.
 */
package com.meldeto.BBVM.engine;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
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

import animation.BrowserCloseListener;
import animation.ExportClickListener;

import app.scene.GameState;

/**
 * Directory picker for the export target. It lists only subdirectories and stores the current
 * directory in GameState.browseFolder, which Export_activity shows as the export path.
 */
public class ExportFileBrowserActivity extends ListActivity {

    /**
     * Storage root chosen in onCreate. loadDirectory compares against it to decide whether the up
     * buttons should look disabled, and a null value makes onCreate close the activity before
     * anything is listed.
     */
    public String rootPath;
    /**
     * Full paths in the same order as the names given to the adapter, so a list position is also
     * an index here.
     */
    public ArrayList directoryPaths;
    public TextView pathView;
    public ImageButton returnButton;
    public ImageButton backButton;
    public ExportFolderAdapter adapter;
    /**
     * Parent of the last non-root directory loaded. It is not touched when the root itself is
     * loaded, so there it keeps the previous value.
     */
    public String parentPath;
    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得当前窗体对象
        Window window = this.getWindow();
        WindowManager.LayoutParams windowLP = window.getAttributes();
        // Immersive mode with the navigation bar hidden
        windowLP.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        //设置当前窗体为全屏显示
        window.setAttributes(windowLP);
        setContentView(R.layout.export_file_browser);
        returnButton=findViewById(R.id.exbutton_return);
        // Transparent backgrounds leave only the button images, which loadDirectory greys out or
        // restores.
        returnButton.setBackgroundColor(Color.TRANSPARENT);
        backButton=(ImageButton) findViewById(R.id.exbutton_back);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        ImageButton cancelButton=(ImageButton) findViewById(R.id.exbutton_cancel);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        ImageButton correctButton=(ImageButton) findViewById(R.id.exbutton_correct);
        correctButton.setBackgroundColor(Color.TRANSPARENT);
        returnButton.setOnClickListener(new ExportClickListener(this,0));
        backButton.setOnClickListener(new BrowserCloseListener(this, 0));
        correctButton.setOnClickListener(new ExportClickListener(this,1));
        cancelButton.setOnClickListener(new BrowserCloseListener(this, 1));
        pathView = findViewById(R.id.excurPath);

        //获取SD卡根目录，在主线程中运行
        try {

            // When GameState.primaryStorage is true, the primary external storage root is used. Otherwise
            // SECONDARY_STORAGE is used, and it is dropped when it equals the primary root.
            if (GameState.primaryStorage) {
                Log.d("ExportFileBrowserActivity--->", "getRootPath: 正在获取内置SD卡根目录");
                rootPath = Environment.getExternalStorageDirectory().toString();
                Log.d("ExportFileBrowserActivity--->", "getRootPath: 内置SD卡目录为:" + rootPath);
            } else {
                // getenv returns null when the variable is unset. Because rootPath is assigned
                // first, the requireNonNull failure is swallowed by the catch with rootPath still
                // null, and the check after the try then closes the activity.
                rootPath= System.getenv("SECONDARY_STORAGE");
                Objects.requireNonNull(rootPath);
                // A secondary path equal to the primary root is treated as absent and takes the
                // same toast-and-finish route.
                if (rootPath.equals(Environment.getExternalStorageDirectory().toString())) {
                    rootPath = null;
                }
                Log.d("ExportFileBrowserActivity--->", "getRootPath: " + " 外置SD卡路径为：" + rootPath);
            }

        }catch (Exception ignored){}
        if (rootPath == null) {
            Toast.makeText(this, "SDCARD is empty！", Toast.LENGTH_SHORT).show();//如果无法取得SD卡，则提示
            finish();//主动关闭当前activity
        } else {
            // An empty GameState.browseFolder opens the storage root; any other value reopens the
            // directory last stored by loadDirectory, or the root when it can no longer be listed.
            switch (GameState.browseFolder) {
                case "" -> loadDirectory(rootPath);
                // A String switch compares with equals, so GameState.browseFolder must be non-null
                // here. listFiles returns null for a path that no longer exists or is not a
                // directory, and in that case the root is opened instead.
                default -> loadDirectory(new File(GameState.browseFolder).listFiles() != null
                        ? GameState.browseFolder : rootPath);
            }}
            //加载SD卡
    }

    /**
     * Rebuilds the list for one directory and stores its path in GameState.browseFolder, so a later
     * visit reopens it.
     */
    public final void loadDirectory(String rootPath) {
        //显示当前目录
        pathView.setText(rootPath+"/");
        // Stored before listing, so even a folder that turns out unreadable below is remembered.
        // The next onCreate then sees listFiles return null for it and falls back to the root.
        GameState.browseFolder =rootPath;

        //所有子目录名
        ArrayList<String> directoryEntries = new ArrayList<>();
        //所有子目录完整路径
        directoryPaths = new ArrayList<String>();

        //根据路径，构建一个文件
        File currentDirectory = new File( rootPath );
        //列出该目录下所有文件
        File[] files = currentDirectory.listFiles();

        // The parameter shadows the field, so this compares the requested path with the storage
        // root, and only an exact string match counts as the top.
        if(!rootPath.equals(this.rootPath)) {
            returnButton.clearColorFilter();
            returnButton.setAlpha(1F);
            backButton.clearColorFilter();
            backButton.setAlpha(1F);
            this.parentPath = currentDirectory.getParent();
        }else{
            // 创建一个Saturation为0的颜色矩阵
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 greys the images, and together with alpha 0.3 this marks the root.
            // setEnabled is not called, so only the look changes.
            colorMatrix.setSaturation(0f);
            // 创建一个ColorMatrixColorFilter，并将其应用于颜色矩阵
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            returnButton.setColorFilter(colorFilter);
            returnButton.setAlpha(0.3F);
            backButton.setColorFilter(colorFilter);
            backButton.setAlpha(0.3F);
        }
        // listFiles gives null for an unreadable or non-directory path, and the activity closes
        // instead of showing a list. The label, browseFolder and button look were already updated
        // by then.
        if(files==null){
            Toast.makeText(this,"SDCARD is empty！",Toast.LENGTH_SHORT).show();
            // 无法列出文件，则关闭当前界面
            finish();
            return;
        }

        //将所有子目录存入list中
        for (File file : files) {
            String fileName = file.getName();//文件名
            // The text after the last dot, lowercased, is used only for the log. For example
            // "Photos.Old" gives "old", and a name with no dot gives lastIndexOf -1, so
            // substring(0) keeps the whole name.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            Log.d("ExportFileBrowserActivity--->", "checkShapeFile: " + fileType);
            // Plain files are skipped, so the list holds directories only.
            if (file.isDirectory()) {
                //添加文件名
                directoryEntries.add(file.getName());
                //添加完整路径
                directoryPaths.add(file.getPath());
            }
        }

        //为ListActivity显示填充列表
        adapter = new ExportFolderAdapter(this, directoryEntries, directoryPaths);
        this.setListAdapter(adapter);
    }


    @Override
    public final void onListItemClick(ListView listView, View view, int selectedItemPosition, long selectedId)
    {
        view.setSelected(true);

        //获取点击项的完整路径
        String selectedPath = (String)directoryPaths.get(selectedItemPosition);
        //创建一个对应的文件
        File selectFile = new File(selectedPath);

        //如果点击的是目录
        if(selectFile.isDirectory())
        {
            //打开这个目录，获取所有内容
            loadDirectory(selectFile.getPath());
        }
        //如果点击的是文件
        else
        {
            // 隐藏其他项的按钮
            for (int i = 0;i<adapter.itemButtons.size();i++){
                // Reached when the stored path is no longer a directory, for example one deleted
                // after listing, since isDirectory is false for a missing path. Tags are boxed
                // Integers set in getView, so equals compares them with the boxed position and
                // hides every row button except the tapped one.
                if(!((Button) adapter.itemButtons.get(i)).getTag().equals(selectedItemPosition)){
                    ((Button) adapter.itemButtons.get(i)).setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Row source built fresh by each loadDirectory. The row count comes from names, the row text
     * from File.getName of the matching path, and itemButtons collects each inflated row's button
     * so the activity can hide them.
     */
    public final class ExportFolderAdapter extends BaseAdapter {
        //文件列表
        public final List<String> names;
        //路径列表
        public final List<String> paths;
        //文件图标
        public final Bitmap folderIcon;
        public final LayoutInflater inflater;
        /**
         * Grows by one per inflated row view, not per item. Recycled views are not added again, so
         * its tags are those of each view's latest bind.
         */
        public final ArrayList itemButtons = new ArrayList();

        public ExportFolderAdapter(Context context, List<String> names, List<String> paths) {
            inflater = LayoutInflater.from(context);

            this.names = names;
            this.paths = paths;
            folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_fodler);
        }

        @Override
        public final int getCount() {
            return names.size();
        }

        @Override
        public final Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint({"InflateParams", "SetTextI18n"})
        public final View getView(int position, View convertView, ViewGroup parent) {
            ExportItemHolder holder;
            // Only new row views are inflated and registered, while a recycled convertView reuses
            // the holder stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.file_item, null);
                holder = new ExportItemHolder();
                holder.nameView = (TextView)convertView.findViewById(R.id.text);
                holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
                holder.actionButton = (Button) convertView.findViewById(R.id.itembutton);
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.actionButton.setTag(position);
                itemButtons.add(holder.actionButton);
                // Set the tag for the convertView
                convertView.setTag(holder);
            } else {
                // Retrieve the holder of the convertView
                holder = (ExportItemHolder)convertView.getTag();
            }

            //获取当前项对应文件
            File f = new File(paths.get(position));
            // Reset on every bind because a recycled view may still carry the visibility and
            // position of the row it showed before.
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.actionButton.setTag(position);
            holder.nameView.setText(f.getName());
            //如果是目录则显示目录图标
            if (f.isDirectory())
                holder.iconView.setImageBitmap(folderIcon);
            
            return convertView;
        }

        //视图持有者
        public final class ExportItemHolder {
            public TextView nameView;//显示文件名/目录名
            public ImageView iconView;//显示文件图标
            public Button actionButton;
        }
    }
}
