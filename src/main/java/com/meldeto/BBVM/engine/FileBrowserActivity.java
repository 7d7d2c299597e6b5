/*
 * Browses external storage for media and k4z/k3z files, listing subdirectories first and then
 * files with a recognised extension. onCreate resolves the storage root, reads the "maker" Intent
 * extra into makerMode, and opens the app's external custom folder when it exists, or else the
 * root. loadDirectory rebuilds directoryPaths and a new FileBrowserAdapter together. A tap opens a
 * folder or reveals one row's button through the adapter, whose two button lists hold one pair per
 * inflated row view. Unlike the export picker, the shown code here does not write
 * GameState.browseFolder.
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

import animation.ActionClickListener;
import animation.FileBrowserClickListener;
import animation.FileClickListener;
import animation.FileSelectListener;

import app.scene.GameState;

public class FileBrowserActivity extends ListActivity {

    /**
     * Storage root. loadDirectory greys the up buttons when this exact path is loaded, and a null
     * value closes the activity in onCreate.
     */
    public String rootPath;
    public ArrayList directoryPaths;
    public TextView pathView;
    public ImageButton returnButton;
    /**
     * False when the Intent has no "maker" extra. When true, any listed file can get the primary
     * row button, and audio and video names are not dimmed.
     */
    public boolean makerMode = false;
    public ImageButton backButton;//返回上一级目录按钮
    public FileBrowserAdapter adapter;
    /**
     * Parent of the latest non-root directory, left unchanged when the root is loaded.
     */
    public String parentPath;

    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //获得当前窗体对象
        Window window = this.getWindow();
        WindowManager.LayoutParams windowLP = window.getAttributes();
        // Immersive mode with the navigation bar hidden
        windowLP.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        //设置当前窗体为全屏显示
        window.setAttributes(windowLP);
        setContentView(R.layout.activity_file_browser_acitivity);
        returnButton= findViewById(R.id.button_return);
        returnButton.setBackgroundColor(Color.TRANSPARENT);//初始化
        backButton= (ImageButton) findViewById(R.id.button_back);//返回上一级目录按钮
        backButton.setBackgroundColor(Color.TRANSPARENT);
        ImageButton cancelButton= (ImageButton) findViewById(R.id.button_cancel);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        returnButton.setOnClickListener(new FileBrowserClickListener(this,0));
        backButton.setOnClickListener(new FileClickListener(this, 0));
        cancelButton.setOnClickListener(new FileBrowserClickListener(this,1));
        pathView = findViewById(R.id.curPath);
        //获取SD卡根目录，在主线程中运行

        try {

            // Same storage choice as the export browser: the primary root when GameState.primaryStorage
            // is true, otherwise SECONDARY_STORAGE unless it equals the primary root.
            if (GameState.primaryStorage) {
                Log.d("FileBrowserActivity--->", "getRootPath: 正在获取内置SD卡根目录");
                rootPath = Environment.getExternalStorageDirectory().toString();
                Log.d("FileBrowserActivity--->", "getRootPath: 内置SD卡目录为:" + rootPath);
            } else {
                // If getenv returns null, requireNonNull throws and the catch sets rootPath to
                // null explicitly.
                rootPath= System.getenv("SECONDARY_STORAGE");
                Objects.requireNonNull(rootPath);
                if (rootPath.equals(Environment.getExternalStorageDirectory().toString())) {
                    rootPath = null;
                }
                Log.d("FileBrowserActivity--->", "getRootPath: " + " 外置SD卡路径为：" + rootPath);
            }

        }catch (Exception ignored){
            rootPath = null;
        }
        makerMode = getIntent().getBooleanExtra("maker", false);

        if (rootPath == null) {
            Toast.makeText(this, "SDCARD is empty！", Toast.LENGTH_SHORT).show();
            finish();//主动关闭当前activity
        } else {
            // getExternalFilesDir(null) is the app's own folder on external storage. A custom
            // subfolder there differs from rootPath, so opening it leaves the up buttons enabled
            // and records its parent.
            File customDir = new File(this.getExternalFilesDir(null)+"/custom");
            if(!customDir.exists()){
                loadDirectory(rootPath);//加载SD卡
            }else{
                loadDirectory(customDir.getPath());
            }
        }
    }

    public final void loadDirectory(String rootPath) {
        pathView.setText(rootPath+"/");//显示当前目录
        //所有文件和目录名
        ArrayList<String> directoryEntries = new ArrayList<>();
        //所有文件和目录完整路径
        directoryPaths = new ArrayList<String>();
        //根据路径，构建一个文件
        File currentDirectory = new File( rootPath );
        //列出该目录下所有文件
        File[] files = currentDirectory.listFiles();

        // The parameter shadows the field, and only an exact string match with the root counts as
        // the top.
        if(!rootPath.equals(this.rootPath)) {
            returnButton.clearColorFilter();
            returnButton.setAlpha(1F);
            backButton.clearColorFilter();
            backButton.setAlpha(1F);
            this.parentPath = currentDirectory.getParent();
        }else{
            // 创建一个Saturation为0的颜色矩阵
            ColorMatrix colorMatrix = new ColorMatrix();
            // Grey, 30% opaque buttons mark the root, and their clickability is unchanged.
            colorMatrix.setSaturation(0f);
            // 创建一个ColorMatrixColorFilter，并将其应用于颜色矩阵
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            returnButton.setColorFilter(colorFilter);
            returnButton.setAlpha(0.3F);
            backButton.setColorFilter(colorFilter);
            backButton.setAlpha(0.3F);
        }
        // listFiles gives null for unreadable or non-directory paths, and the activity closes
        // after the label and button look were already updated.
        if(files==null){
            Toast.makeText(this,"SDCARD is empty！",Toast.LENGTH_SHORT).show();//无法列出文件，则关闭当前界面
            finish();
            return;
        }

        //先将所有子目录存入list中
        for (File file : files) {
            String fileName = file.getName();//文件名
            // This first pass keeps directories in listFiles order. The extension is only logged
            // here, not used to filter.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            Log.d("FileBrowserActivity--->", "checkShapeFile: " + fileType);
            if (file.isDirectory()) {
                //添加文件名
                directoryEntries.add(file.getName());
                //添加完整路径
                directoryPaths.add(file.getPath());
            }
        }

        //再将支持的文件存入list中
        for (File file : files) {
            String fileName = file.getName();//文件名
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            Log.d("FileBrowserActivity--->", "checkShapeFile: " + fileType);
            // The match goes through the lowercased extension, so "Clip.MP4" gives "mp4" and is
            // listed while "notes.txt" is not. A name with no dot compares the whole lowercased
            // name.
            boolean isAudioOrVideo = fileType.equals("mp3") || fileType.equals("mp4") || fileType.equals("avi") ||
                    fileType.equals("mkv") || fileType.equals("wav") || fileType.equals("k4z") || fileType.equals("k3z");
            if (isAudioOrVideo) {
                //添加文件名
                directoryEntries.add(file.getName());
                //添加完整路径
                directoryPaths.add(file.getPath());

            }
        }

        //为ListActivity显示填充列表
        adapter = new FileBrowserAdapter(this, directoryEntries, directoryPaths);
        // Names and paths share indexes, with directories first and then supported files, so a row
        // position indexes directoryPaths.
        this.setListAdapter(adapter);
    }


    @Override
    public final void onListItemClick(ListView listView, View view, int selectedItemPosition, long selectedId)
    {
        // Three outcomes follow. A directory is opened. A k4z or k3z file in any letter case, or
        // any file in maker mode, gets its primary button through showItemButton. Any other file
        // gets the secondary button instead.
        view.setSelected(true);

        //获取点击项的完整路径
        String selectedPath = (String)directoryPaths.get(selectedItemPosition);
        //创建一个对应的文件
        File selectFile = new File(selectedPath);

        //如果点击的是目录
        if(selectFile.isDirectory()) {
            //打开这个目录，获取所有内容
            loadDirectory(selectFile.getPath());
        }
        //如果点击的是文件 //可以对点击的文件进行相应的操作
        else if(selectFile.getName().substring(selectFile.getName().lastIndexOf(".")+1).equalsIgnoreCase("k4z")||
                selectFile.getName().substring(selectFile.getName().lastIndexOf(".")+1).equalsIgnoreCase("k3z")||
                makerMode) {
            // 拿到画面上的组件
            adapter.showItemButton(selectedItemPosition, selectFile.getPath());
        }else{
            // getView appends to itemButtons and secondaryButtons together, so index i names both
            // buttons of one row view. The tapped row's secondary button is shown with an
            // ActionClickListener, other rows lose both buttons, and the tapped row's primary
            // button is left as it was.
            for (int i = 0;i<adapter.secondaryButtons.size();i++){
                if(!((ImageButton)adapter.secondaryButtons.get(i)).getTag().equals(selectedItemPosition)){
                    ((Button) adapter.itemButtons.get(i)).setVisibility(View.INVISIBLE);
                    ((ImageButton) adapter.secondaryButtons.get(i)).setVisibility(View.INVISIBLE);
                }else{
                    ((ImageButton) adapter.secondaryButtons.get(i)).setVisibility(View.VISIBLE);
                    ((ImageButton) adapter.secondaryButtons.get(i)).setOnClickListener(new ActionClickListener(adapter, 1));
                }
            }
        }
    }


    /**
     * Adapter over the two parallel lists from loadDirectory. It picks each row's icon from the
     * file type, dims audio and video names outside maker mode, and keeps every inflated row's two
     * buttons so the activity can show one and hide the rest.
     */
    public final class FileBrowserAdapter extends BaseAdapter
    {
        //文件列表
        public final List<String> labels;
        //路径列表
        public final List<String> paths;
        //文件图标
        public final Bitmap fileIcon;
        public final Bitmap videoIcon;
        //目录图标
        public final Bitmap folderIcon;
        public final Bitmap editIcon;
        public final LayoutInflater inflater;
        /**
         * Appended in getView at the same time as secondaryButtons, so both lists stay the same
         * length and aligned by index.
         */
        public final ArrayList itemButtons = new ArrayList();
        public final ArrayList secondaryButtons = new ArrayList();
        // The activity the row listeners return their result through.
        public final FileBrowserActivity activity = FileBrowserActivity.this;

        

        public FileBrowserAdapter(Context context, List<String> names, List<String> paths)
        {
            inflater = LayoutInflater.from(context);

            this.labels = names;
            this.paths = paths;

            // All four icons are decoded once per adapter, which means once per directory load.
            fileIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.icon_file);
            videoIcon = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.icon_mvfile);
            editIcon = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.icon_editfile);
            folderIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.icon_fodler);
        }

        /**
         * Rows are matched by tag, which getView resets to the bound position on each bind. The
         * matching row's primary button is shown with a FileSelectListener for this path, other
         * rows lose both buttons, and the matching row's secondary button keeps its current
         * visibility.
         */
        public final void showItemButton(int selectedItemPosition, String selectedPath) {
            for (int i = 0;i<itemButtons.size();i++){
                if(!((Button) itemButtons.get(i)).getTag().equals(selectedItemPosition)){
                    ((Button) itemButtons.get(i)).setVisibility(View.INVISIBLE);
                    ((ImageButton) secondaryButtons.get(i)).setVisibility(View.INVISIBLE);
                }else{
                    ((Button) itemButtons.get(i)).setVisibility(View.VISIBLE);
                    ((Button) itemButtons.get(i)).setOnClickListener(new FileSelectListener(this, selectedPath));
                }
            }
        }

        @Override
        public final int getCount() {
            return labels.size();
        }

        @Override
        public final Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint({"InflateParams", "SetTextI18n"})
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            FileItemHolder holder;

            // Inflation and registration of the two buttons happen only for new row views, while
            // recycled ones reuse the holder from their tag.
            if(convertView == null) {

                convertView = inflater.inflate(R.layout.file_item, null);

                holder = new FileItemHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.text);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                holder.actionButton = (Button) convertView.findViewById(R.id.itembutton);
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.actionButton.setTag(position);
                itemButtons.add(holder.actionButton);
                holder.secondaryButton= (ImageButton) convertView.findViewById(R.id.itembutton2);
                holder.actionButton.setVisibility(View.INVISIBLE);
                secondaryButtons.add(holder.secondaryButton);
                // Set the tag for the convertView
                convertView.setTag(holder);
            }
            else
            {
                // Retrieve the holder of the convertView
                holder = (FileItemHolder)convertView.getTag();
            }

            //获取当前项对应文件
            File fileName = new File(paths.get(position));
            // Both buttons are hidden and retagged on each bind, so a recycled view does not keep
            // the buttons or position of its earlier row.
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.actionButton.setTag(position);
            holder.secondaryButton.setVisibility(View.INVISIBLE);
            holder.secondaryButton.setTag(position);
            holder.nameView.setText(fileName.getName());
            // Reset because a recycled view may still be dimmed from an audio or video row.
            holder.nameView.setAlpha(1F);
            //根据目录或文件类型显示对应图标
            if(fileName.isDirectory())
                holder.iconView.setImageBitmap(folderIcon);
            else if(fileName.getName().substring(fileName.getName().lastIndexOf(".")+1).equalsIgnoreCase("mp3")|| //mp3/wav文件
                fileName.getName().substring(fileName.getName().lastIndexOf(".")+1).equalsIgnoreCase("wav")) {
                // mp3 and wav rows use fileIcon, and outside maker mode their names are drawn at
                // 30% opacity, though a tap still reaches the secondary-button branch.
                if(!makerMode)holder.nameView.setAlpha(0.3F);
                holder.iconView.setImageBitmap(fileIcon);
            } else if(fileName.getName().substring(fileName.getName().lastIndexOf(".")+1).equalsIgnoreCase("mp4")||
            fileName.getName().substring(fileName.getName().lastIndexOf(".")+1).equalsIgnoreCase("avi")) {
                // mp4 and avi rows get videoIcon with the same dimming. The remaining listed
                // types, k4z, k3z and mkv, fall through to editIcon at full opacity.
                if(!makerMode)holder.nameView.setAlpha(0.3F);
                holder.iconView.setImageBitmap(videoIcon);
            }else
                holder.iconView.setImageBitmap(editIcon);
            return convertView;
        }

        //视图持有者
        public final class FileItemHolder
        {
            public TextView nameView;//显示文件名/目录名
            public ImageView iconView;//显示文件图标
            public Button actionButton;
            /**
             * Second per-row button, shown by onListItemClick for files that do not get the
             * primary button.
             */
            public ImageButton secondaryButton;
        }
    }
}
