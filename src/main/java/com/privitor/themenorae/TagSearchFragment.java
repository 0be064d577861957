/*
 * Shows one tab of songs with a row of tag buttons that pick a page, a search box that narrows the
 * results, a song list and an index list. Each load is a query string made of queryPrefix, the
 * page number and filterClause, which loadPage hands to a new SongLoadTask. The task calls back
 * onSongsLoaded, which fills both lists and hides the progress bar. The tag, search-box and
 * editor-action listeners all change page or filterClause on this fragment and then call loadPage,
 * so these package fields are the state they share.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List of songs' fragment.
 */
 
public class TagSearchFragment extends Fragment implements SongsLoadedListener{

	/**
	 * The page number is appended straight after it, so with prefix P and page 1 the first query
	 * is "P1".
	 */
	String queryPrefix = "";
	/**
	 * Either empty or a clause beginning with a space, appended after the page number; every tag
	 * click clears it.
	 */
	String filterClause = "";
	private String[] tags = null;
	int page=1;
	/**
	 * The i-th tag button gets tagIds[i], and the layout rules refer to buttons by these ids, so
	 * only eight tags have ids.
	 */
	private final int tagIds[]={
			R.id.tag1,
			R.id.tag2,
			R.id.tag3,
			R.id.tag4,
			R.id.tag5,
			R.id.tag6,
			R.id.tag7,
			R.id.tag8
	};
	private RelativeLayout tagContainer;
	SongListAdapter songAdapter = null;
	ListView mainList;
	ListView indexList;
	SimpleAdapter indexAdapter=null;
	EditText searchBox;
	Context context;
	ProgressBar progressBar;

	public TagSearchFragment(){
	}

	public TagSearchFragment(String query, String[] tags){
		queryPrefix = query;
		this.tags = tags;
		// Kept as arguments too, so a fragment the system recreates through the empty
		// constructor gets them back.
		Bundle args = new Bundle();
		args.putString("query", query);
		args.putStringArray("tags", tags);
		setArguments(args);
	}
	
	/**
	 * Truncates toward zero, so on a display of density 2, 55 dp gives 110 pixels.
	 */
	private int dpToPx(Context context, int dp)
	{
	    float pixels =
	        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
	                .getResources().getDisplayMetrics());
	    return (int) pixels;
	}
	
	//build tags
	private void buildTagButtons(){

		tagContainer.removeAllViews();
		if(tags.length > 0){
			
			
			// Each row may use the screen width minus 55 dp.
			int widthLimit = getActivity().getResources().getDisplayMetrics().widthPixels-dpToPx(context, 55);
			int currentWidth=0;
			int rowCount=0;
			// Holds the id of the first button of each row, so a later row can be placed below the
			// row before it.
			ArrayList<Integer> rowBy = new ArrayList<Integer>();
			//this is required to stack tags in new rows
			
			//button list
			final ArrayList<Button> buttonList = new ArrayList<Button>();
			
			rowBy.add(tagIds[0]);
			//create buttons one by one; set assign id and background and other properties
			for(int i=0;i<tags.length;i++){
				final Button tagButton = new Button(context);
				tagButton.setId(tagIds[i]);
				tagButton.setBackgroundResource(R.drawable.tag_style2);
				tagButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tagButton.setTextColor(0xff898989);
				tagButton.setText(tags[i]);
				// The list goes into the listener before later buttons are added to it, so every
				// listener shares this one list and sees all the buttons.
				buttonList.add(tagButton);
				
				//set layout parameters
				RelativeLayout.LayoutParams tagParams=
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tagParams.setMargins(0, 0, 5, 10);
				
				//add clicklistener
				tagButton.setOnClickListener(new TagPageClickListener(this,buttonList,tagButton,i));
				
				if(page==i)highlightSelected(buttonList, tagButton);
				// A measure spec of 0 is unspecified, so the button reports its wrap-content width
				// before it is laid out.
				tagButton.measure(0, 0);
				// Each button adds its width plus 10 dp; with a limit of 600 and 200-pixel buttons
				// plus 20-pixel gaps, the running width goes 220, 440, 660, so the third button
				// wraps.
				currentWidth += tagButton.getMeasuredWidth()+dpToPx(context, 10);
				
				if(i>0){
					if(currentWidth>widthLimit){
						tagParams.addRule(RelativeLayout.BELOW, rowBy.get(rowCount));
						 // The new row starts with the button's width, without the gap.
						 currentWidth = tagButton.getMeasuredWidth();
						rowBy.add(tagIds[i]);
						rowCount++;
					}else{
						tagParams.addRule(RelativeLayout.RIGHT_OF, tagIds[i-1]);
						// In rows after the first, a button sits beside its predecessor and also
						// below the first button of the previous row.
						if(rowCount>0)tagParams.addRule(RelativeLayout.BELOW, rowBy.get(rowCount-1));
					}
				}
				
				tagButton.setLayoutParams(tagParams);
				tagContainer.addView(tagButton);
			}
			
		}
	}
	
	//highlight clicked tag button
	void highlightSelected(ArrayList<Button> buttonList, Button selectedButton){
		// Buttons are compared by id, so every other button goes back to grey text and tag_bg3.
		selectedButton.setTextColor(Color.WHITE);
		selectedButton.setBackgroundResource(R.drawable.tag_bg4);
		for(int i=0;i<buttonList.size();i++){
			if(buttonList.get(i).getId()!=selectedButton.getId()){
				buttonList.get(i).setTextColor(0xff898989);
				buttonList.get(i).setBackgroundResource(R.drawable.tag_bg3);
			}
		}
		
	}

	/**
	 * Every call shows the progress bar and starts its own task, with the query as the task's only
	 * parameter.
	 */
	final void loadPage(String query){
		getActivity().runOnUiThread(new ShowProgressTask(this));
		SongLoadTask songLoadTask = new SongLoadTask(this);
		songLoadTask.callback=this;
		songLoadTask.execute(new String[]{query});
	}
	@Override
	public void onSongsLoaded(final Integer totalResults, final List songs, final List indexes){
		// A tab left before its songs arrived has no activity any more; its result is dropped.
		if(getActivity()==null)return;

		getActivity().runOnUiThread(new AdapterUpdateTask(this, songs));
		getActivity().runOnUiThread(new IndexAdapterUpdateTask(this, indexes));
		//hide progress bar
		if(progressBar.isShown())progressBar.setVisibility(View.GONE);

		// Both click listeners are rebuilt for each result, so a click maps onto the songs and
		// indexes of this load.
		mainList.setOnItemClickListener(new SongInfoClickListener(this, songs));
		indexList.setOnItemClickListener(new TagIndexClickListener(this, indexes));

		// When either list is null or empty, both lists are detached from their adapters.
		if(songs==null || indexes==null || songs.size()==0 || indexes.size()==0){
			indexList.setAdapter(null);
			mainList.setAdapter(null);
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){

	    this.setHasOptionsMenu(false);
		View rootView = inflater.inflate(R.layout.list_fragment,
				container, false);

		// The context and arguments are read here, because buildTagButtons and loadPage below
		// depend on them.
		context = getActivity();
		queryPrefix = getArguments().getString("query");
		tags = getArguments().getStringArray("tags");
		tagContainer = (RelativeLayout)rootView.findViewById(R.id.ui_rl_tags);
		progressBar=(ProgressBar)rootView.findViewById(R.id.ui_pb1);
		mainList=(ListView)rootView.findViewById(R.id.ui_lv_main_list);
		indexList=(ListView)rootView.findViewById(R.id.ui_lv_index_list);
		searchBox=(EditText)rootView.findViewById(R.id.ui_etxt_src);
		
		//set listener for changes
		searchBox.addTextChangedListener(new SearchBoxWatcher(this));
		
		//set action listener for result filtering
		
		searchBox.setOnEditorActionListener(new SearchEditorActionListener(this));


		//adding tag buttons
		buildTagButtons();
		
		//load page on create
		loadPage(queryPrefix+page);
		
		return rootView;
	}
}
