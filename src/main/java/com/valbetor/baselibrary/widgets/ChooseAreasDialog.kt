/*
 * A bottom sheet for picking a city and then an area within it, using two lists fed by
 * CityAreaLoader. Picking a city in the city adapter resets the area selection to the first entry
 * and loads that city's children into the area adapter. Picking an area, or pressing confirm,
 * reports the pair to the AreaChooseListener and dismisses the sheet. The listener has to be set
 * through setActionListener before either of those actions fires, because the lateinit field is
 * read then.
 */
package com.valbetor.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.utils.CityAreaLoader
import com.valbetor.baselibrary.widgets.adapter.TwAreasAdapter
import com.valbetor.usercenter.ui.adapter.TwCitysAdapter

class ChooseAreasDialog(context: Context):Dialog(context,R.style.BottomDialog) {


    private lateinit var onChooseActionListener: AreaChooseListener

    private lateinit var twCitysAdapter:TwCitysAdapter

    private lateinit var twAreasAdapter: TwAreasAdapter

    init {
        setContentView(R.layout.dialog_choose_areas)
        //点击空白区域消失
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // The width is forced to match the parent and the gravity to bottom during init, so the
        // sheet spans the screen from its first show.
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.attributes.gravity = Gravity.BOTTOM

        initView()
    }

    fun setActionListener(onChooseActionListener: AreaChooseListener){
        this.onChooseActionListener = onChooseActionListener
    }

    private fun initView(){
        val ivClose = findViewById<ImageView>(R.id.ivClose)
        ivClose.setOnClick {
            dismiss()
        }

        val btConfirm = findViewById<Button>(R.id.btConfirm)
        btConfirm.setOnClick {
            // The reported name joins the city and area labels with no separator, so labels "X"
            // and "Y" give "XY". The value is the city area code and the area value joined by a
            // comma.
            dispatchChosen("${twCitysAdapter.getSelectedLabel()}${twAreasAdapter.getSelectedLabel()}"
                ,"${twCitysAdapter.getSelectedAreaCode()},${twAreasAdapter.getSelectedValue()}")
            dismiss()
        }

        // The loaded list must hold at least one city, since index 0 seeds the title text and the
        // initial area list.
        val dataList = CityAreaLoader.getCityAreas(context)
        val tvCity = findViewById<TextView>(R.id.tvCity)
        tvCity.text = dataList[0].label
        twCitysAdapter = TwCitysAdapter()
        twAreasAdapter = TwAreasAdapter()

        twCitysAdapter.setOnItemClickListener { adapter, view, position ->
            twCitysAdapter.setSelectPosition(position)
            // The area selection is reset to 0 before the new city's children are loaded, so the
            // first area of the newly chosen city starts selected.
            twAreasAdapter.setSelectedPosition(0)
            twAreasAdapter.setNewData(dataList[position].children)
            tvCity.text = twCitysAdapter.getSelectedLabel()
        }

        // Tapping an area commits at once, with the same name and value format as the confirm
        // button.
        twAreasAdapter.setOnItemClickListener { adapter, view, position ->
            twAreasAdapter.updateSelectedPosition(position)
            dispatchChosen("${twCitysAdapter.getSelectedLabel()}${twAreasAdapter.getSelectedLabel()}"
                ,"${twCitysAdapter.getSelectedAreaCode()},${twAreasAdapter.getSelectedValue()}")
            dismiss()
        }
        val rvCitys = findViewById<RecyclerView>(R.id.rvCitys)
        rvCitys.layoutManager = LinearLayoutManager(context)
        val rvAreas = findViewById<RecyclerView>(R.id.rvAreas)
        rvAreas.layoutManager = LinearLayoutManager(context)
        rvCitys.adapter = twCitysAdapter
        rvAreas.adapter = twAreasAdapter
        // Both adapters are filled only after their listeners and layout managers are set,
        // starting with the first city and its areas.
        twCitysAdapter.setNewData(dataList)
        twAreasAdapter.setNewData(dataList[0].children)
    }

    private fun dispatchChosen(name:String,chosenValues:String){
        onChooseActionListener?.onAreaChosen(name,chosenValues)
    }

    interface AreaChooseListener{
        fun onAreaChosen(name:String,chosenValues:String)
    }
}
