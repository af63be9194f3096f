/*
 * Backs a dialog list in which each row shows an icon, a title and a summary, all read from three
 * parallel arrays at the row's position.
 */
package org.dalrodor.flashlightPD.AlartDialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.dalrodor.flashlightPD.R;

public class DialogListAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] ListItemsName;
	private final Integer[] ImageName;
    private final String[] ListItemsSum;
   

	/**
	 * The content array goes to the superclass and sets the row count, so the image and summary
	 * arrays must be at least as long as it, or getView fails with an index error.
	 */
	public DialogListAdapter(Activity context, Integer[] ImageName , String[] content, String[] summary) {
		super(context, R.layout.my_dialog_list_item, content);
		this.context=context;
		this.ImageName = ImageName;
		this.ListItemsName= content;
		this.ListItemsSum=summary;
		
	}
	
	
    /**
     * Inflates a new row on every call rather than reusing the passed view, then fills its icon,
     * title and summary from the arrays at position.
     */
    public View getView(int position,View view,ViewGroup parent) {
		LayoutInflater inflater=context.getLayoutInflater();
		View ListViewSingle=inflater.inflate(R.layout.my_dialog_list_item, null,true);
		ImageView ListViewImage=ListViewSingle.findViewById(R.id.imageAppsIcons);
		TextView ListViewItems=ListViewSingle.findViewById(R.id.appTitales);
		TextView ListViewSummary= ListViewSingle.findViewById(R.id.appsSummary);
		
		ListViewImage.setImageResource(ImageName[position]);
		ListViewItems.setText(ListItemsName[position]);
		ListViewSummary.setText(ListItemsSum[position]);
		
		return ListViewSingle;
	};
	
}
