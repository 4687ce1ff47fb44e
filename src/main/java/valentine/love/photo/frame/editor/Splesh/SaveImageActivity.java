package valentine.love.photo.frame.editor.Splesh;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import valentine.love.photo.frame.editor.LoveFrame.EditActivity_1;
import valentine.love.photo.frame.editor.R;

/**
 * Shown after the editor's Done has written its JPEG: the saved picture (EditActivity_1.finalbitmap),
 * a share of the saved file (EditActivity_1.file) and a way back to the editor.
 */
public class SaveImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        getSupportActionBar().hide();

        ImageView img = findViewById(R.id.img1);
        img.setImageBitmap(EditActivity_1.finalbitmap);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                // As CreationEditActivity shares: the picture goes into a new MediaStore image
                // entry and the receiving app reads it through that content URI. Here the saved
                // file's bytes are copied as they are.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, EditActivity_1.file.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    InputStream input = new FileInputStream(EditActivity_1.file);
                    OutputStream outstream = getContentResolver().openOutputStream(uri);
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        outstream.write(data, 0, count);
                    }
                    outstream.close();
                    input.close();
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
    }
}
