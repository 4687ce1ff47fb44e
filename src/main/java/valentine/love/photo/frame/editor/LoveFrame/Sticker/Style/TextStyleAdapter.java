/*
 * Shows a grid of font preview images and, on a tap, loads the matching font file from the app's
 * assets and applies it to the shared text view in TextStickerActivity. Each position indexes two
 * parallel static arrays: dataObjects supplies the preview drawable and fontFiles the asset name.
 * The two arrays must therefore stay in the same order. The last loaded typeface is kept in the
 * static font field.
 */
package valentine.love.photo.frame.editor.LoveFrame.Sticker.Style;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import valentine.love.photo.frame.editor.R;

public class TextStyleAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Static, so it is shared by every adapter instance and holds whichever typeface was tapped
     * last.
     */
    public static Typeface font;
    /**
     * Asset paths relative to the assets root; entry i is the font previewed by dataObjects[i].
     */
    public static  String[] fontFiles = {
            "a_hundred_miles.ttf",
            "advent_psyc.ttf",
            "agnez_lovely_l.ttf",
            "alpha_echo.ttf",
            "blessed_day.otf",
            "dohearts.otf",
            "engagement.ttf",
            "faster_one.ttf",
            "gears_of_peace.ttf",
            "lie_to_me.ttf",
            "monoton.ttf",
            "night_sky.ttf",
            "nuptial_bt.ttf",
            "quesat_black.otf",
            "snacker_com.ttf",
            "sofia.ttf"};
    public static  int[] dataObjects = {R.drawable.a_hundred_miles, R.drawable.advent_psyc,R.drawable.agnez_lovely_l, R.drawable.alpha_echo,R.drawable.blessed_day, R.drawable.dohearts,
            R.drawable.engagement, R.drawable.faster_one,R.drawable.gears_of_peace, R.drawable.lie_to_me,R.drawable.monoton, R.drawable.night_sky,
            R.drawable.nuptial_bt, R.drawable.quesat_black,R.drawable.snacker_com, R.drawable.sofia};



    public TextStyleAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // The count comes from dataObjects, so fontFiles must be at least as long or a tap on a
        // late cell throws.
        return dataObjects.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TextViewHolder textViewHolder =  (TextViewHolder) holder;


        // Set as the background rather than the image source, so the preview drawable is scaled to
        // fill the view's bounds.
        textViewHolder.galleryImage.setBackgroundResource(dataObjects[position]);
        textViewHolder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used; a recycled holder gets a fresh
                // listener when it is rebound, so it never keeps an old position.
                String fontFile = fontFiles[position];
                System.out.println("font=="+fontFile);

                // The font file is read from assets again on every tap; nothing is cached per
                // position.
                font = Typeface.createFromAsset(context.getAssets(), fontFile);
                // Relies on the static text view having been set by TextStickerActivity before any
                // cell is tapped.
                TextStickerActivity.textview.setTypeface(font);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.single_album_row, parent, false);
        return new TextViewHolder(v);


    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        public ImageView galleryImage;


        public TextViewHolder(View view) {
            super(view);
            galleryImage = view.findViewById(R.id.galleryImage);




        }
    }


}
