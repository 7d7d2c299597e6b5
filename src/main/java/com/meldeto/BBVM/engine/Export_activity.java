/*
 * Screen for naming the export and showing its target folder. onCreate fills the name field from
 * GameState.levelName, attaches the key, touch and text listeners around it, and fills the
 * underlined path label from GameState.browseFolder, first resolving a storage root when that is
 * empty. onActivityResult redraws the label from the same shared folder. messageHandler is created
 * in the constructor, and when sent message 0 it re-enables the inputs and shows a failure toast.
 */
package com.meldeto.BBVM.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meldeto.BBVM.R;

import java.util.Objects;

import animation.ActionClickListener;
import animation.ClearTextTouchListener;
import animation.EnterKeyListener;
import animation.ExportMenuListener;

import app.scene.GameState;

/**
 * Editor for the export name and target directory. The directory is GameState.browseFolder, which
 * ExportFileBrowserActivity updates as the user browses.
 */
public class Export_activity extends Activity {

    public EditText saveText;

    /**
     * Saving indicator, hidden at start and hidden again by messageHandler.
     */
    public TextView savingView;

    public TextView pathView;

    public Button exportButton, cancelButton;

    /**
     * Placed as the end drawable of saveText whenever the field has text.
     */
    public Drawable clearIcon;

    // Restores the input views after a failed export (what 0).
    public final Handler messageHandler;

    /**
     * The only message code messageHandler acts on, and any other what value is ignored.
     */
    public static final int DEFAULT_INDEX = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 定义全屏参数
        Window window = this.getWindow();
        //获得当前窗体对象
        WindowManager.LayoutParams windowLP = window.getAttributes();
        // Immersive mode with the navigation bar hidden
        windowLP.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        //设置当前窗体为全屏显示
        window.setAttributes(windowLP);

        setContentView(R.layout.export_editor);

        saveText = (EditText) this.findViewById(R.id.exsaveText);
        savingView = (TextView) this.findViewById(R.id.exsaveing);
        savingView.setVisibility(View.INVISIBLE);
        pathView = this.findViewById(R.id.exPath);
        //导入删除图标
        clearIcon = this.getResources().getDrawable(R.drawable.cancel);
        //给editText设置一监听器
        saveText.setOnKeyListener((new EnterKeyListener(this)));
        saveText.setOnTouchListener(new ClearTextTouchListener(this));

        saveText.setText(GameState.levelName);

        exportButton = (Button) findViewById(R.id.export);
        cancelButton = (Button) findViewById(R.id.excancel);

        exportButton.setOnClickListener(new ExportMenuListener(this, 0));
        cancelButton.setOnClickListener(new ActionClickListener(this, 0));
        //添加editText输入监听
        saveText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // setText ran before this watcher was attached, so the icon is synced once here for the
        // initial GameState.levelName text.
        updateClearIcon();
        //获取SD卡根目录，在主线程中运行

        if(GameState.browseFolder.equals("")) {
            // Resolved only when no directory is stored yet. An unset SECONDARY_STORAGE, or one
            // equal to the primary root, ends as null, which is not stored: the folder stays
            // unset.
            String rootPath;
            try {
                if (GameState.primaryStorage) {
                    Log.d("FileBrowserActivity--->", "getRootPath: 正在获取内置SD卡根目录");
                    rootPath = Environment.getExternalStorageDirectory().toString();
                    Log.d("FileBrowserActivity--->", "getRootPath: 内置SD卡目录为:" + rootPath);
                } else {
                    rootPath = System.getenv("SECONDARY_STORAGE");
                    // An unset variable makes requireNonNull throw, and the catch below turns that
                    // and any other failure into a null root.
                    Objects.requireNonNull(rootPath);
                    if (rootPath.equals(Environment.getExternalStorageDirectory().toString())) {
                        rootPath = null;
                    }
                    Log.d("FileBrowserActivity--->", "getRootPath: " + " 外置SD卡路径为：" + rootPath);
                }

            } catch (Exception ignored) {
                rootPath = null;
            }
            if (rootPath != null) {
                GameState.browseFolder = rootPath;
            }
        }

        // With no stored folder and no resolvable root, browseFolder stays "" and the label shows
        // just "/".
        pathView.setText(GameState.browseFolder + "/");
        // setFlags replaces the paint's whole flag set with the single underline flag.
        pathView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        pathView.setOnClickListener(new ExportMenuListener(this, 1));
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only request code 1 with a non-null extras bundle refreshes the label. The directory is
        // read from GameState.browseFolder, not from the Intent.
        if(data!=null&&requestCode==1){
            // resultCode is not examined, so any request-1 result carrying extras refreshes the
            // label.
            Bundle extras = data.getExtras();
            if(extras!=null) {
                pathView.setText(GameState.browseFolder + "/");}
        }
    }
    //更新图标
    public final void updateClearIcon() {
        // A length below 1 means empty, and the end drawable is removed. Otherwise clearIcon goes
        // in the end (right) slot at its intrinsic size.
        if(saveText.length()<1) saveText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        else saveText.setCompoundDrawablesWithIntrinsicBounds(null,null,clearIcon,null);
    }

    //导出失败时恢复输入控件
    //主线程
    public Export_activity() {
        // Handler() without a Looper binds to the constructing thread's looper. Activities are
        // constructed on the main thread, so handleMessage may touch the views.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The restore is skipped if the handling thread has been interrupted.
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case DEFAULT_INDEX:
                            // Hides the indicator, re-enables both buttons, and makes the name
                            // field editable, focusable, focused and showing its cursor again
                            // before the toast.
                            savingView.setVisibility(View.INVISIBLE);
                            exportButton.setEnabled(true);
                            cancelButton.setEnabled(true);
                            saveText.setEnabled(true);
                            saveText.setFocusable(true);
                            saveText.setFocusableInTouchMode(true);
                            saveText.setCursorVisible(true);
                            saveText.requestFocus();
                            Toast.makeText(Export_activity.this,"failed to Export.", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
    }
}
