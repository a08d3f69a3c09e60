/*
 * Shows one entry of a string list as a tappable picker. attachDataSource stores the list, gives
 * it to a modal ListPopupWindow through an ArrayAdapter and shows entry 0. A tap opens the popup
 * only once a non-empty list is attached, and a pick records its index, shows its text and closes
 * the popup. The arrow is painted over the text on every draw, in right padding set aside at
 * construction.
 */
package com.velnorio.rinnai.widget.Spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner-like text: it shows the selected entry with a small arrow at its right end, and a tap
 * opens the list of entries below it. Picking one shows it. The first entry is selected when the
 * data is attached.
 */
public class NiceSpinner extends TextView {

    private List<String> dataSource;
    private ListPopupWindow popup;
    private Paint arrowPaint;
    private Path arrowPath = new Path();
    private float density;
    /**
     * Index into dataSource of the shown entry; attachDataSource resets it to 0, even for an empty
     * list.
     */
    private int selectedIndex;

    public NiceSpinner(Context context) {
        super(context);
        init(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(Color.GRAY);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Replaces only the right padding with 24dp so the text stops before the arrow, whose
        // right end sits 8dp in and which spans 10dp; the other three paddings are kept.
        setPadding(getPaddingLeft(), getPaddingTop(), (int) (24 * density), getPaddingBottom());
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup's adapter is built from dataSource itself, so position indexes that
                // list directly.
                selectedIndex = position;
                setText(dataSource.get(position));
                popup.dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any data is attached the popup has no adapter, and an empty list has
                // nothing to pick.
                if (dataSource != null && !dataSource.isEmpty()) {
                    popup.show();
                }
            }
        });
    }

    public void attachDataSource(List<String> dataSource) {
        this.dataSource = dataSource;
        selectedIndex = 0;
        popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, dataSource));
        setText(dataSource.isEmpty() ? "" : dataSource.get(0));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Downward triangle, 10dp wide, 8dp from the right edge.
        float right = getWidth() - 8 * density;
        float cy = getHeight() / 2f;
        // The one Path is reset and refilled on each draw; with density 2 and width 200 its
        // corners land at x 164, 184 and 174.
        arrowPath.reset();
        arrowPath.moveTo(right - 10 * density, cy - 3 * density);
        arrowPath.lineTo(right, cy - 3 * density);
        arrowPath.lineTo(right - 5 * density, cy + 3 * density);
        arrowPath.close();
        canvas.drawPath(arrowPath, arrowPaint);
    }
}
