/*
 * Fills a promo page with the fourth entry of the static Utils.Big_native list in the same way as
 * FirstFragment: Glide loads the icon, the title and description are set, and the rating text is
 * fixed. The install button opens that entry's link when the device is online. Otherwise it shows
 * a connectivity toast.
 */
package valentine.love.photo.frame.editor.More;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import valentine.love.photo.frame.editor.R;
import valentine.love.photo.frame.editor.Splesh.Glob;
import valentine.love.photo.frame.editor.Utils.Utils;

public class FourFragment extends Fragment {


    public FourFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View v = inflater.inflate(R.layout.viewpager_top_view, container, false);
        ImageView img_logo = v.findViewById(R.id.img_logo);
        TextView txt_title = v.findViewById(R.id.txt_title);
        TextView txt_star  = v.findViewById(R.id.txt_star);
        Button txt_install = v.findViewById(R.id.txt_install);
        TextView txt_description = v.findViewById(R.id.txt_description);
        // Filled when the list holds entry 3; with fewer entries this page stays blank.
        if(Utils.Big_native!=null && Utils.Big_native.size()>3) {
             // Glide.with(getActivity()) binds the load to the hosting activity's lifecycle.
             Glide.with(getActivity()).load(Utils.Big_native.get(3).native_icon).into(img_logo);
            txt_title.setText(Utils.Big_native.get(3).native_title);
            txt_description.setText(Utils.Big_native.get(3).native_desc);
            // The rating is fixed text and does not come from the entry.
            txt_star.setText("4.7");
            txt_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked only when the button is tapped.
                    if(Glob.isOnline(getActivity())){
                        try {
                            // Index 3 is read again at tap time, so the click follows whatever the
                            // shared list holds then.
                            Uri uri = Uri.parse(Utils.Big_native.get(3).app_link);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Any failure to parse the link or start a handler is swallowed with
                            // no message to the user.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }catch (Exception e){}
                    }else {
                        Toast.makeText(getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return v;
    }
}
