/*
 * Lets the user name a save, with the file suffix taken from GameState.saveExtension. When the
 * media type is a video, it plays GameState.mediaPath and uses a seek bar to choose a frame;
 * extractFrame grabs that frame as a small bitmap and saveThumbnail writes it as a PNG cache file.
 * zipFiles and addToZip pack files into an archive, and the activity finishes with result 1 once
 * an info.km3 or info.km4 entry has been written. Save failures from other threads go through
 * showSaveFailed to messageHandler, which restores the input controls on the UI thread. A "file
 * exists" MessageDialog is built in onCreate and kept in the dialog field.
 */
package com.meldeto.BBVM.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import text.TextBuilder;

import com.meldeto.BBVM.R;
import com.meldeto.BBVM.game.BBVMgame;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import animation.ActionClickListener;
import animation.ClearButtonTouchListener;
import animation.ClickHandler;
import animation.EnterKeyListener2;
import animation.ExportTask;
import animation.FileClickListener;
import animation.MutePreparedListener;
import animation.SaveClickHandler;
import animation.TaskRunner;

import app.scene.GameState;

/**
 * Screen for naming a save. When GameState.mediaType is "km4" or "mp4", it also shows the video with
 * a seek bar for choosing the thumbnail frame.
 */
public class Save_edittext extends Activity  {
    public static final int DEFAULT_CODE = 0;
    public ImageView previewImage;
    public VideoView videoView;
    public EditText editText;
    public Drawable clearIcon;
    public Button firstSampleButton;
    public Button secondSampleButton;
    public MessageDialog dialog;
    public TextView savingLabel;
    public SeekBar progressBar;
    public RelativeLayout iconLayout;
    public boolean isActive = true;

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            if(!Thread.currentThread().isInterrupted()) {
                switch (msg.what){
                    // Undoes the saving state: hides the label, re-enables both buttons and the
                    // text field, refocuses the field, and applies the immersive flags again.
                    case 0:  //Save Failed
                        Window window = getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        window.setAttributes(lp);

                        savingLabel.setVisibility(View.INVISIBLE);
                        firstSampleButton.setEnabled(true);
                        secondSampleButton.setEnabled(true);
                        editText.setEnabled(true);
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.setCursorVisible(true);
                        editText.requestFocus();
                        Toast.makeText(Save_edittext.this, "Failed to SAVE.", Toast.LENGTH_LONG).show();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
    /** save the thumbnail into a cache file*/
    public final boolean saveThumbnail(Bitmap bmp){
        // The temp/makercache folder must already exist; otherwise opening the stream throws and
        // the method returns false.
        File file  = new File(getExternalFilesDir(null) +"/temp/makercache/info.kic");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /** extract the frame at the current video position, scaled to 92x52 and cropped by 6 pixels at top and bottom */
    public final Bitmap extractFrame(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(this, Uri.parse(path));
            // getFrameAtTime takes microseconds while the video position is in milliseconds, so
            // 2500 ms becomes 2,500,000 µs.
            Bitmap bitmap2 = retriever.getFrameAtTime(videoView.getCurrentPosition() * 1000L);
            int width = bitmap2.getWidth();
            int height = bitmap2.getHeight();
            Matrix matrix = new Matrix();
            // The scale maps any frame to 92x52; a 1280x720 frame gets sx = 92/1280 = 0.071875 and
            // sy = 52/720 ≈ 0.0722.
            float sx = (float) 92 / width;
            float sy = (float) 52 / height;
            matrix.postScale(sx, sy);
            Bitmap scaled = Bitmap.createBitmap(bitmap2, 0, 0, width,height, matrix, false);
            // Dropping 6 rows at the top and 6 at the bottom turns the 92x52 scaled frame into
            // 92x40.
            bitmap = Bitmap.createBitmap(scaled,0,6,scaled.getWidth(),scaled.getHeight()-12,null,false);
            if (!bitmap2.isRecycled()) bitmap2.recycle();
            if (!scaled.isRecycled()) scaled.recycle();
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ignored) {}
        }
        return bitmap == null ? null:Bitmap.createBitmap(bitmap);
    }

    /** base method of the file copy*/
    public final void copyFile(File srcFile, String newPath, String newName) throws IOException {
        File tempFile = new File(newPath);
        if(!tempFile.exists()) { tempFile.mkdirs(); }
        try (FileInputStream srcFileIS = new FileInputStream(srcFile);
             FileOutputStream desFileOS = new FileOutputStream(TextBuilder.concat(newPath, newName))) {
            FileChannel srcFileC = srcFileIS.getChannel();
            FileChannel desFileC = desFileOS.getChannel();
            // The whole source is copied with one transferTo call starting at position 0; the
            // destination folder was created above if missing.
            srcFileC.transferTo(0, srcFileC.size(), desFileC);
            srcFileIS.close();
            desFileOS.close();
        }
    }

    /** tell the handler that saving failed */
    public final void showSaveFailed(){
        // what = 0 selects the failure branch of messageHandler; this may be called from any
        // thread.
        Message message = new Message();
        message.what = 0; //error popup
        messageHandler.sendMessage(message);
    }

    /**
     * Every file or folder in fileList is placed at the archive root. Closing the stream at the
     * end of the try block writes the archive's central directory.
     */
    public final void zipFiles(ArrayList<File> fileList, File zipFile) throws IOException {
        try(ZipOutputStream zos =
                   new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1024 * 1024))){
            for (File file : fileList) {
                addToZip(file, zos, "");
            }
        }
    }
    /** add a file or a folder recursively to the zip; the info file finishes the activity */
    public final void addToZip(File file, ZipOutputStream zos, String dir) throws IOException {
        String entryName;
        // At the top level dir is empty and no separator is added, so "info.km4" stays "info.km4",
        // while inside a folder "level" it becomes "level/info.km4".
        entryName = TextBuilder.builder(dir).append(dir.trim().length() == 0 ? "" : File.separator).append(file.getName()).toString();
        BufferedInputStream bis = null;
        boolean done = false;
        try{
            if (file.isDirectory()) {
                // If listFiles returns null, the loop throws a NullPointerException, which the
                // generic catch below logs, so that folder is skipped without aborting the
                // archive.
                File[] files = file.listFiles();
                for (File f : files) {
                    addToZip(f, zos, entryName);
                }
            } else {
                byte[] buffer = new byte[1024*1024];
                bis = new BufferedInputStream(new FileInputStream(file), 1024 * 1024);
                ZipEntry entry = new ZipEntry(entryName);
                zos.putNextEntry(entry);
                int read = 0;
                while ((read = bis.read(buffer)) != -1) {
                    zos.write(buffer, 0, read);
                }
                bis.close();
                zos.flush();
                zos.closeEntry();
            }
            done = true;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("error:" + e.getMessage());
        } finally {
            if (bis != null){
                bis.close();
                // finish only marks the activity to close and does not stop this loop, so entries
                // after the info file are still written.
                if (done && (file.getName().equals("info.km3")||file.getName().equals("info.km4"))) {
                    Intent intent1 = new Intent(Save_edittext.this, BBVMgame.class);
                    setResult(1, intent1);
                    finish();
                }
            }else{
                if (done && (file.getName().equals("info.km3")||file.getName().equals("info.km4"))){
                    Intent intent = new Intent(Save_edittext.this, BBVMgame.class);
                    setResult(1, intent);
                    finish();
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        /* hide the navigation bar */
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        setContentView(R.layout.save_editor);
        editText = findViewById(R.id.saveText);
        savingLabel = findViewById(R.id.saveing);
        videoView = findViewById(R.id.bitmap);
        previewImage = findViewById(R.id.sound_icon);
        progressBar = findViewById(R.id.progress);
        iconLayout = findViewById(R.id.icon);
        TextView suffix = findViewById(R.id.suffix);
        // A saveExtension of "km4" shows ".km4" after the name field.
        suffix.setText(TextBuilder.builder(".").append(GameState.saveExtension).toString());
        if (GameState.mediaType.equals("km4")||GameState.mediaType.equals("mp4")){
            videoView.setVideoURI(Uri.parse(GameState.mediaPath));
            videoView.seekTo(0);
            videoView.setOnPreparedListener(MutePreparedListener.instance);
            // A thumbnail left in the editor cache is shown as the preview; without one the
            // preview is removed from the layout.
            File file  = new File(getExternalFilesDir(null) +"/temp/editorcache/info.kic");
            if (file.exists()){
                previewImage.setImageURI(Uri.parse(getExternalFilesDir(null) +"/temp/editorcache/info.kic"));
            }else{
                previewImage.setVisibility(View.GONE);
            }

            Thread t = new Thread(new ExportTask(this,0));
            t.start();
            progressBar.setOnSeekBarChangeListener(new SeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Progress is treated as a percentage of the duration; with i = 25 and an
                    // 80000 ms video it seeks to 20000 ms.
                    videoView.seekTo((int) ((i/100.0)*videoView.getDuration()));
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Dragging removes the cached preview so the video frame underneath becomes
                    // visible.
                    if(previewImage.getVisibility() == View.VISIBLE){
                        previewImage.setImageURI(null);
                        previewImage.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) { if (!active){ active = true; videoView.start(); Thread t = new Thread(new TaskRunner(this, 1)); t.start(); }
                }
            });
        }
        else{
            // INVISIBLE keeps the video widgets' space in the layout while hiding them for
            // non-video media.
            videoView.setVisibility(View.INVISIBLE);
            previewImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            iconLayout.setVisibility(View.INVISIBLE);
        }
        savingLabel.setVisibility(View.INVISIBLE);
        /* initializing the EditText */
        clearIcon = getResources().getDrawable(R.drawable.cancel);
        editText.setOnKeyListener(new EnterKeyListener2(this));
        editText.setOnTouchListener(new ClearButtonTouchListener(this));
        editText.setText(GameState.levelName);
        firstSampleButton = findViewById(R.id.sample_button0);
        secondSampleButton = findViewById(R.id.sample_button1);
        firstSampleButton.setOnClickListener(new SaveClickHandler(this, 0));
        secondSampleButton.setOnClickListener(new ClickHandler(this, 0));
        // The watcher is added after setText, so the prefilled level name does not trigger it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                updateClearIcon();
            }
        });
        /* Dialog */
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.iconView.setImageResource(R.drawable.cover);
        builder.titleView.setText(getString(R.string.file_exists));
        builder.titleView.setVisibility(View.VISIBLE);
        builder.messageView.setText(getString(R.string.covered));
        builder.okButton.setText(getString(R.string.save));
        // The listeners are stored on the builder, and the buttons get ActionClickListener and
        // FileClickListener instances that are given that builder.
        builder.okListener = new SaveClickHandler(this, 1);
        builder.cancelButton.setText(getString(R.string.cancel));
        builder.cancelListener = new ClickHandler(this, 1);
        builder.okButton.setOnClickListener(new ActionClickListener(builder, 3));
        builder.cancelButton.setOnClickListener(new FileClickListener(builder, 1));
        // The inflated view, already attached in the Builder constructor, is set again as the
        // dialog's whole content.
        builder.dialog.setContentView(builder.contentView);
        // The Back key can dismiss the dialog, but a touch outside it cannot.
        builder.dialog.setCancelable(true);
        builder.dialog.setCanceledOnTouchOutside(false);
        /* hide the navigation bar of the dialog */
        Window dialogWindow = builder.dialog.getWindow();
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
        dialogParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        dialogWindow.setAttributes(dialogParams);
        dialog = builder.dialog;
        // Sets the icon for text already filled in from GameState.levelName.
        updateClearIcon();
        super.onCreate(savedInstanceState);
    }
    /**
     * The seek bar's listener. Releasing the bar plays the video from the new position so that
     * frame shows; TaskRunner case 1 then pauses it and clears active for the next release.
     */
    public abstract class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public final Save_edittext outer = Save_edittext.this;
        /**
         * False until the first release, so the first release starts playback and a TaskRunner
         * thread.
         */
        public boolean active = false;
    }
    /** update the clear button */
    public final void updateClearIcon() {
        // An empty field hides the clear icon; any text puts it at the right end of the field.
        if (editText.length() < 1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        }
    }
}
