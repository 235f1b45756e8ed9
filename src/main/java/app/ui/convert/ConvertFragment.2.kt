package app.ui.convert

// ConvertFragment's members that wait for classes not built yet, unchanged. This file is a holding
// place on the not-yet-built list: each member moves back into ConvertFragment when its classes
// build, and the file goes once empty.
// - onItemClick's continue branch (R.id.goOnGroup): the continue of a record (ConvertTableCoroutine,
//   which names prepare/getConvertTask/bindRecord/CountPagerList, found nowhere)

// onItemClick, when (view.id):
            R.id.goOnGroup -> if (item.kind == 1) {
                GlobalScope.launch(Dispatchers.IO, block = ConvertTableCoroutine(this, item, null))
            }
