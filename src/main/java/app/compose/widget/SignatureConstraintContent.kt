/*
 * Builds a signature picker panel inside a ConstraintLayout. The top holds a title and a round
 * close button. Below them sits either a tappable empty-state box that asks for a new signature or
 * a height-bounded scrolling list of signatures with an action footer, and a fixed spacer closes
 * the panel at the bottom. The class keeps every callback and state holder as constructor
 * properties, and its composable invoke emits all children into the supplied
 * ConstraintLayoutScope. The footer's actions switch on selectionMode, which is also handed to the
 * list content. invoke resets the scope before placing children and compares the scope's helpers
 * hash afterwards to decide whether to report a layout change.
 */
package app.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.compose.SnapshotStateSet
import app.compose2.ActionLambda
import app.compose2.BooleanStateSetter
import app.compose2.DelegateLambda
import app.compose2.MediumText
import app.compose2.ToolColors
import app.compose2.image
import com.norvetor.scanner.R
import modifiers.clickableArea

/**
 * Nothing is computed at construction, so each invoke reads the current values of the MutableState
 * and SnapshotStateSet instances it was given.
 */
class SignatureConstraintContent(
    val refreshTrigger: MutableState<Unit>,
    val constraintScope: ConstraintLayoutScope,
    val onLayoutChanged: () -> Unit,
    val onCloseClick: () -> Unit,
    val signatures: List<Any?>,
    val onAddClick: () -> Unit,
    val selectedSignatures: SnapshotStateSet,
    val selectionMode: MutableState<Boolean>,
    val itemContent: (Any?, Any?) -> Unit,
    val onDeleteClick: (SnapshotStateSet) -> Unit,
    changedFlags: Int,
    val onCompleteClick: () -> Unit,
) {

    /**
     * Must run inside the ConstraintLayout whose scope was passed in. The helpers hash is sampled
     * before reset, so the check at the end compares this pass's helper set with the previous one.
     */
    @Composable
    operator fun invoke() {
        // Written on every pass, before the scope is touched.
        refreshTrigger.value = Unit
        val scope = constraintScope
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first stops refs and helpers from the previous pass from lingering
        // when the branch below switches between the empty box and the list.
        scope.reset()
        with(scope) {
            // In the empty branch footerRef is created but no child is bound to it.
            val (title, closeButton, content, footerRef, bottomSpacer) = createRefs()
            Text(
                text = stringResource(R.string.signature),
                modifier = Modifier.constrainAs(title, TitleConstraints.INSTANCE),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // Clip comes before the click modifier, so the ripple stays inside the 32 dp circle
            // instead of the square bounds.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(ToolColors.ColorWhite, CircleShape)
                    .clip(CircleShape)
                    .clickableArea(indication = rememberRipple(), onClick = onCloseClick)
                    .constrainAs(closeButton, CloseButtonConstraints.INSTANCE),
                contentAlignment = Alignment.Center,
            ) {
                image(R.drawable.ic_close6)
            }
            // With no signatures the whole 150 dp box is the tap target for onAddClick. It is
            // anchored between the close button and the bottom spacer because no footer exists in
            // this case.
            if (signatures.isEmpty()) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(150.dp)
                        .drawBehind(AddSignatureBackground.INSTANCE)
                        .clickableArea(onClick = onAddClick)
                        .constrainAs(
                            content,
                            remember(closeButton, bottomSpacer) { EmptyContentConstraints(closeButton, bottomSpacer) },
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(Modifier.height(2.dp))
                    image(R.drawable.ic_add4, Modifier.size(36.dp))
                    Spacer(Modifier.height(18.dp))
                    Text(
                        text = stringResource(R.string.create_signature_tips),
                        color = Color(0xFF3A3E42),
                        fontSize = 14.sp,
                    )
                }
            } else {
                // heightIn lets the list grow with its items from 150 dp up to 312 dp and scroll
                // beyond that. For example, 60 dp items with 12 dp gaps fit at four items (4 × 60
                // + 3 × 12 = 276 dp), but five items need 348 dp and are capped at 312. The
                // remembered constraint objects are rebuilt only when a ref key changes.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(150.dp, 312.dp)
                        .constrainAs(
                            content,
                            remember(closeButton, footerRef) { SignatureListConstraints(closeButton, footerRef) },
                        ),
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    content = SignatureListContent(signatures, selectedSignatures, selectionMode, itemContent),
                )
                // The footer sits between the list and the bottom spacer, and SpaceBetween pushes
                // its two actions to opposite edges.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .constrainAs(footerRef, remember(bottomSpacer) { FooterConstraints(bottomSpacer) }),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // In selection mode the left action passes selectedSignatures to
                    // onDeleteClick. remember is keyed on both, so a new callback or a new set
                    // yields a new handler.
                    if (selectionMode.value) {
                        MediumText(
                            stringResource(R.string.delete),
                            Modifier
                                .padding(start = 20.dp)
                                .clickableArea(
                                    onClick = remember(onDeleteClick, selectedSignatures) {
                                        ActionLambda(2, onDeleteClick, selectedSignatures)
                                    },
                                ),
                            ToolColors.ColorDelete,
                            18.sp,
                        )
                        // Complete goes through DelegateLambda around onCompleteClick and is
                        // rebuilt only when that callback changes.
                        MediumText(
                            stringResource(R.string.complete),
                            Modifier
                                .padding(end = 20.dp)
                                .clickableArea(
                                    onClick = remember(onCompleteClick) { DelegateLambda(onCompleteClick, 15) },
                                ),
                            ToolColors.ColorAction,
                            18.sp,
                        )
                    } else {
                        // Outside selection mode the left action reuses onAddClick, the same
                        // callback as the empty-state box. wrapContentWidth limits its tap area to
                        // the icon and label.
                        Row(
                            modifier = Modifier
                                .padding(start = 20.dp)
                                .wrapContentWidth()
                                .clickableArea(onClick = onAddClick),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            image(
                                R.drawable.ic_add,
                                Modifier.size(24.dp),
                                colorFilter = ColorFilter.tint(ToolColors.ColorAccent),
                            )
                            Spacer(Modifier.width(4.dp))
                            MediumText(
                                stringResource(R.string.new_signature),
                                color = ToolColors.ColorAccent,
                                fontSize = 18.sp,
                            )
                        }
                        // Select hands selectionMode to BooleanStateSetter, remembered per state
                        // instance. Because this footer reads selectionMode.value, any change to
                        // that state recomposes it into the other action pair.
                        MediumText(
                            stringResource(R.string.select),
                            Modifier
                                .padding(end = 20.dp)
                                .clickableArea(
                                    onClick = remember(selectionMode) { BooleanStateSetter(selectionMode, 6) },
                                ),
                            ToolColors.ColorAction,
                            18.sp,
                        )
                    }
                }
            }
            // Placed after the if so it exists in both branches, since the empty box and the
            // footer both anchor to bottomSpacer.
            Spacer(Modifier.height(24.dp).constrainAs(bottomSpacer, BottomSpacerConstraints.INSTANCE))
        }
        // The layout has to be measured again when the set of helpers changed.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers onLayoutChanged until this composition has been applied, so it is
            // not called in the middle of the composition that changed the helpers.
            SideEffect(onLayoutChanged)
        }
    }
}
