/* Stand-in for com.etebarian:meow-bottom-navigation-java (the curved bottom bar; not served by any registry):
   a plain bottom bar of icons with the members the app calls. */
package com.etebarian.meowbottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MeowBottomNavigation extends LinearLayout {

    public interface ClickListener {
        void onClickItem(Model item);
    }

    public interface ShowListener {
        void onShowItem(Model item);
    }

    public interface ReselectListener {
        void onReselectItem(Model item);
    }

    public static class Model {
        private int id;
        private int icon;

        public Model(int id, int icon) {
            this.id = id;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }
    }

    private final ArrayList<Model> models = new ArrayList<>();
    private int selectedId = -1;
    private ClickListener clickListener;
    private ShowListener showListener;
    private ReselectListener reselectListener;

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void add(Model model) {
        models.add(model);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(model.icon);
        icon.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClickItem(model);
            if (model.id == selectedId) {
                if (reselectListener != null) reselectListener.onReselectItem(model);
            } else show(model.id, true);
        });
        addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /* Selects the item of that id among those added, and tells the show listener. */
    public void show(int id, boolean enableAnimation) {
        // The stub ignores enableAnimation and only flips each icon's selected state. The real
        // library moves its curved indicator to the item and animates the move when the flag is
        // true.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).id == id) {
                selectedId = id;
                getChildAt(i).setSelected(true);
                if (showListener != null) showListener.onShowItem(models.get(i));
            } else getChildAt(i).setSelected(false);
        }
    }

    public void setOnClickMenuListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setOnShowListener(ShowListener listener) {
        showListener = listener;
    }

    public void setOnReselectListener(ReselectListener listener) {
        reselectListener = listener;
    }
}
