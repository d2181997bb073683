/*
 * Shows a picker of six sticker groups in a grid and hands the chosen drawable resource ID to a
 * registered listener. onCreateView inflates the layout, loads group 1 into the grid, shows only
 * the first marker and wires the six group icons to onClick. onClick swaps the grid adapter,
 * records the group number and moves the marker. Item clicks read the drawable from the array
 * chosen by stickerGroupNumber, so that number and the grid's adapter must always change together.
 * Picking a sticker, tapping the back row or pressing the hardware back key each remove this
 * fragment through the activity's fragment manager; the last two also re-enable the activity's
 * save view.
 */
package com.evnonex.creativecollage.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonex.creativecollage.R;
import com.evnonex.creativecollage.adapter.GridAdapter;

/**
 * Acts as the click listener for all six group icons itself, telling them apart by view ID in
 * onClick.
 */
public class StickerFragment extends Fragment implements OnClickListener
{
    /**
     * This variable is for holding the current stickergroup number.
     */
    private int stickerGroupNumber = 1;

    /**
     * This View variable is inflating stickerFragment 
     */
    private View rootView;
    /**
	 * This gridview variable holds buttons to be shown as grid
	 */
    private GridView stickerGridView;

    /**
	 * This resource array variable holds all the add-on icon.
	 */

    private int[] stickerGroup1 =
    { R.drawable.birthday01, R.drawable.birthday02, R.drawable.birthday03, R.drawable.birthday04,
            R.drawable.birthday05, R.drawable.birthday06, R.drawable.birthday07, R.drawable.birthday08,
            R.drawable.birthday09, R.drawable.birthday10, R.drawable.birthday11, R.drawable.birthday12,
            R.drawable.birthday13, R.drawable.birthday14, R.drawable.birthday15, R.drawable.birthday16 };

    /**
     * Each group array is both the adapter's data and the lookup table used on item click, so
     * reordering an array changes the display order and the returned sticker alike; this one holds
     * 22 entries.
     */
    private int[] stickerGroup2 =
    { R.drawable.doodle01, R.drawable.doodle02, R.drawable.doodle03, R.drawable.doodle04, R.drawable.doodle05,
            R.drawable.doodle06, R.drawable.doodle07, R.drawable.doodle08, R.drawable.doodle09, R.drawable.doodle10,
            R.drawable.doodle11, R.drawable.doodle12, R.drawable.doodle13, R.drawable.doodle14, R.drawable.doodle15,
            R.drawable.doodle16, R.drawable.doodle17, R.drawable.doodle18, R.drawable.doodle19, R.drawable.doodle20,
            R.drawable.doodle21, R.drawable.doodle22 };

    private int[] stickerGroup3 =
    { R.drawable.emotion01, R.drawable.emotion02, R.drawable.emotion03, R.drawable.emotion04, R.drawable.emotion05,
            R.drawable.emotion06, R.drawable.emotion07, R.drawable.emotion08, R.drawable.emotion09, R.drawable.emotion10,
            R.drawable.emotion11, R.drawable.emotion12, R.drawable.emotion13, R.drawable.emotion14, R.drawable.emotion15,
            R.drawable.emotion16, R.drawable.emotion17, R.drawable.emotion18, R.drawable.emotion19, R.drawable.emotion20,
            R.drawable.emotion21, R.drawable.emotion22 };

    /**
     * Holds 18 entries, fewer than groups 2, 3, 5 and 6, so a position valid in a 22-item group
     * would be out of range here; this is why item clicks must read from the group currently on
     * the grid.
     */
    private int[] stickerGroup4 =
    { R.drawable.love01, R.drawable.love02, R.drawable.love03, R.drawable.love04, R.drawable.love05, R.drawable.love06,
            R.drawable.love07, R.drawable.love08, R.drawable.love09, R.drawable.love10, R.drawable.love11,
            R.drawable.love12, R.drawable.love13, R.drawable.love14, R.drawable.love15, R.drawable.love16,
            R.drawable.love17, R.drawable.love18 };

    private int[] stickerGroup5 =
    { R.drawable.text_sticker01, R.drawable.text_sticker02, R.drawable.text_sticker03, R.drawable.text_sticker04,
            R.drawable.text_sticker05, R.drawable.text_sticker06, R.drawable.text_sticker07, R.drawable.text_sticker08,
            R.drawable.text_sticker09, R.drawable.text_sticker10, R.drawable.text_sticker11, R.drawable.text_sticker12,
            R.drawable.text_sticker13, R.drawable.text_sticker14, R.drawable.text_sticker15, R.drawable.text_sticker16,
            R.drawable.text_sticker17, R.drawable.text_sticker18, R.drawable.text_sticker19, R.drawable.text_sticker20,
            R.drawable.text_sticker21, R.drawable.text_sticker22

    };

    private int[] stickerGroup6 =
    { R.drawable.wedding01, R.drawable.wedding02, R.drawable.wedding03, R.drawable.wedding04, R.drawable.wedding05,
            R.drawable.wedding06, R.drawable.wedding07, R.drawable.wedding08, R.drawable.wedding09, R.drawable.wedding10,
            R.drawable.wedding11, R.drawable.wedding12, R.drawable.wedding13, R.drawable.wedding14, R.drawable.wedding15,
            R.drawable.wedding16, R.drawable.wedding17, R.drawable.wedding18, R.drawable.wedding19, R.drawable.wedding20,
            R.drawable.wedding21, R.drawable.wedding22

    };

    /**
	 * Image View variable to show the add-on items.
	 */
    private ImageView imgViewStickerGroup1, imgViewStickerGroup2, imgViewStickerGroup3, imgViewStickerGroup4,
            imgViewStickerGroup5, imgViewStickerGroup6;

    /**
     * view variables for holding view for the marks of the sticker group offset row.
     */
    private View marker1, marker2, marker3, marker4, marker5, marker6;

    /**
     * Receives the chosen drawable resource ID. It stays null until setOnStickerGridClickListner
     * is called, and while it is null a pick only closes the fragment.
     */
    private StickerGridClickListner listner;

    /**
     * onClick event handling for sticker group offset row.
     */
    @Override
    public void onClick( View v )
    {
        // Each case keeps three things in step: stickerGroupNumber, the grid's adapter and which
        // single marker is visible. A click from any other view changes nothing.
        switch( v.getId( ) )
        {
            case R.id.stickerGroup1:
                stickerGroupNumber = 1;
                // A new GridAdapter is built on every tap, even when the group already shown is
                // tapped again.
                stickerGridView.setAdapter( new GridAdapter( stickerGroup1, getActivity( ) ) );

                marker1.setVisibility( View.VISIBLE );
                marker2.setVisibility( View.GONE );
                marker3.setVisibility( View.GONE );
                marker4.setVisibility( View.GONE );
                marker5.setVisibility( View.GONE );
                marker6.setVisibility( View.GONE );
                break;
            case R.id.stickerGroup2:
                stickerGroupNumber = 2;

                stickerGridView.setAdapter( new GridAdapter( stickerGroup2, getActivity( ) ) );

                marker1.setVisibility( View.GONE );
                marker2.setVisibility( View.VISIBLE );
                marker3.setVisibility( View.GONE );
                marker4.setVisibility( View.GONE );
                marker5.setVisibility( View.GONE );
                marker6.setVisibility( View.GONE );
                break;
            case R.id.stickerGroup3:
                stickerGroupNumber = 3;
                stickerGridView.setAdapter( new GridAdapter( stickerGroup3, getActivity( ) ) );

                marker1.setVisibility( View.GONE );
                marker2.setVisibility( View.GONE );
                marker3.setVisibility( View.VISIBLE );
                marker4.setVisibility( View.GONE );
                marker5.setVisibility( View.GONE );
                marker6.setVisibility( View.GONE );
                break;
            case R.id.stickerGroup4:
                stickerGroupNumber = 4;
                stickerGridView.setAdapter( new GridAdapter( stickerGroup4, getActivity( ) ) );

                marker1.setVisibility( View.GONE );
                marker2.setVisibility( View.GONE );
                marker3.setVisibility( View.GONE );
                marker4.setVisibility( View.VISIBLE );
                marker5.setVisibility( View.GONE );
                marker6.setVisibility( View.GONE );
                break;
            case R.id.stickerGroup5:
                stickerGroupNumber = 5;
                stickerGridView.setAdapter( new GridAdapter( stickerGroup5, getActivity( ) ) );

                marker1.setVisibility( View.GONE );
                marker2.setVisibility( View.GONE );
                marker3.setVisibility( View.GONE );
                marker4.setVisibility( View.GONE );
                marker5.setVisibility( View.VISIBLE );
                marker6.setVisibility( View.GONE );
                break;
            case R.id.stickerGroup6:
                stickerGroupNumber = 6;
                stickerGridView.setAdapter( new GridAdapter( stickerGroup6, getActivity( ) ) );

                marker1.setVisibility( View.GONE );
                marker2.setVisibility( View.GONE );
                marker3.setVisibility( View.GONE );
                marker4.setVisibility( View.GONE );
                marker5.setVisibility( View.GONE );
                marker6.setVisibility( View.VISIBLE );
                break;

            default:
                break;
        }

    }

    /**
	 * This inflates the fragments view and performs operation on fragment.
	 *
	 * @return the inflated view after performing operations on fragment
	 */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate( R.layout.sticker_fragment_layout, container, false );

        stickerGridView = ( GridView )rootView.findViewById( R.id.stickerGridView );

        // Group 1 is shown first, matching the initial stickerGroupNumber of 1 and the marker
        // state set further down.
        stickerGridView.setAdapter( new GridAdapter( stickerGroup1, getActivity( ) ) );

        imgViewStickerGroup1 = ( ImageView )rootView.findViewById( R.id.stickerGroup1 );
        imgViewStickerGroup2 = ( ImageView )rootView.findViewById( R.id.stickerGroup2 );
        imgViewStickerGroup3 = ( ImageView )rootView.findViewById( R.id.stickerGroup3 );
        imgViewStickerGroup4 = ( ImageView )rootView.findViewById( R.id.stickerGroup4 );
        imgViewStickerGroup5 = ( ImageView )rootView.findViewById( R.id.stickerGroup5 );
        imgViewStickerGroup6 = ( ImageView )rootView.findViewById( R.id.stickerGroup6 );

        // Clicks on the group icons are routed to this fragment's onClick.
        imgViewStickerGroup1.setOnClickListener( this );
        imgViewStickerGroup2.setOnClickListener( this );
        imgViewStickerGroup3.setOnClickListener( this );
        imgViewStickerGroup4.setOnClickListener( this );
        imgViewStickerGroup5.setOnClickListener( this );
        imgViewStickerGroup6.setOnClickListener( this );

        stickerGridView.setOnItemClickListener( new OnItemClickListener( )
        {
            @Override
            public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
            {
                // This stays 0 only if stickerGroupNumber were outside 1 to 6, and onClick never
                // sets such a value.
                int sticker = 0;

                if( stickerGroupNumber == 1 )
                {
                    // Example: with group 4 shown and the third cell tapped, position 2 yields
                    // stickerGroup4[2], the love03 drawable; the same indexing applies to every
                    // group below.
                    sticker = stickerGroup1[ position ];
                }
                if( stickerGroupNumber == 2 )
                {
                    sticker = stickerGroup2[ position ];
                }
                if( stickerGroupNumber == 3 )
                {
                    sticker = stickerGroup3[ position ];
                }
                if( stickerGroupNumber == 4 )
                {
                    sticker = stickerGroup4[ position ];
                }
                if( stickerGroupNumber == 5 )
                {
                    sticker = stickerGroup5[ position ];
                }
                if( stickerGroupNumber == 6 )
                {
                    sticker = stickerGroup6[ position ];
                }

                // With no listener set, the choice is dropped but the fragment is still removed
                // below.
                if( listner != null )
                {
                    listner.stickerOnClick( sticker );
                }

                // The fragment is removed only after the pick is reported, so the listener runs
                // while the fragment is still attached.
                getActivity( ).getFragmentManager( ).beginTransaction( ).remove( StickerFragment.this ).commit( );

            }

        } );

        // The back row in the layout closes the picker without reporting a sticker.
        LinearLayout imgButtonBack = ( LinearLayout )rootView.findViewById( R.id.imgButtonBack );

        imgButtonBack.setOnClickListener( new OnClickListener( )
        {
            @Override
            public void onClick( View arg0 )
            {
                getActivity( ).getFragmentManager( ).beginTransaction( ).remove( StickerFragment.this ).commit( );
                // The hosting activity's layout must contain a view with ID save; otherwise
                // findViewById returns null and this call fails.
                getActivity( ).findViewById( R.id.save ).setEnabled( true );
            }
        } );

        TextView tvTitleActionBar = ( TextView )rootView.findViewById( R.id.titleActionBar );
        // The shared action-bar layout gets this picker's title, and its tick button is hidden, so
        // a tap on a sticker is the only way to confirm a choice.
        tvTitleActionBar.setText( "Select a Sticker" );

        ( ( LinearLayout )rootView.findViewById( R.id.buttonTick ) ).setVisibility( View.GONE );

        marker1 = rootView.findViewById( R.id.markerGroup1 );
        marker2 = rootView.findViewById( R.id.markerGroup2 );
        marker3 = rootView.findViewById( R.id.markerGroup3 );
        marker4 = rootView.findViewById( R.id.markerGroup4 );
        marker5 = rootView.findViewById( R.id.markerGroup5 );
        marker6 = rootView.findViewById( R.id.markerGroup6 );

        // Only the group 1 marker starts visible, in step with the adapter set above.
        marker1.setVisibility( View.VISIBLE );
        marker2.setVisibility( View.GONE );
        marker3.setVisibility( View.GONE );
        marker4.setVisibility( View.GONE );
        marker5.setVisibility( View.GONE );
        marker6.setVisibility( View.GONE );

        return rootView;
    }

    /**
     * Callback for the host. The int it receives is a drawable resource ID taken from one of the
     * group arrays.
     */
    public interface StickerGridClickListner
    {
        void stickerOnClick( int sticker );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume( )
    {
        super.onResume( );
        // To take care about back button click on keyboard
        getView( ).setFocusableInTouchMode( true );
        // Taking focus, with touch-mode focusability set just above, is what lets the key listener
        // below receive key events.
        getView( ).requestFocus( );
        getView( ).setOnKeyListener( new OnKeyListener( )
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_UP handles each back press once instead of on both key
                // down and up. Returning true consumes the press so the activity does not also
                // handle back; any other key returns false and passes on.
                if( event.getAction( ) == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    Log.i( "Fragment...", "back press" );
                    getActivity( ).findViewById( R.id.save ).setEnabled( true );
                    getActivity( ).getFragmentManager( ).beginTransaction( ).remove( StickerFragment.this ).commit( );
                    return true;
                }
                return false;
            }
        } );
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    public void setOnStickerGridClickListner( StickerGridClickListner listner )
    {
        this.listner = listner;
    }

}
