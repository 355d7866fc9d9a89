/*
 * Decodes the view model's file into a bitmap on an IO thread. It then either adds the bitmap to
 * the layout in an ImageView or navigates to the error screen. The work runs in a coroutine tied
 * to the view lifecycle, started once the view exists.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.fragment.support.ImageFragmentStoreLambda
import app.ui.ViewFactory
import com.ixviZa.R
import databinding.ImageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import viewmodel.MultiFormatViewModel

/** Shows an image file, fitted to the screen; one that can't be decoded goes to the error screen. */
class ImageFragment : Fragment() {

    val binding: ImageBinding by lazy { ViewFactory(this, 3).invoke() as ImageBinding }

    /**
     * Looked up on first access. Its store, factory and extras come from ImageFragmentStoreLambda
     * selectors 0, 2 and 1.
     */
    val viewModel: MultiFormatViewModel by ViewModelLazy(
        MultiFormatViewModel::class,
        { ImageFragmentStoreLambda(this, 0).invoke() as ViewModelStore },
        { ImageFragmentStoreLambda(this, 2).invoke() as ViewModelProvider.Factory },
        { ImageFragmentStoreLambda(this, 1).invoke() as CreationExtras }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    // use closes the stream. A missing file, or data that BitmapFactory can't
                    // decode, yields null.
                    viewModel.file?.inputStream()?.use(BitmapFactory::decodeStream)
                } catch (e: IOException) {
                    // A file that can't be read is handled like one that can't be decoded.
                    null
                }
            }
            if (bitmap == null) {
                // If no navController is set, nothing happens and the layout stays empty.
                viewModel.navController?.navigate(R.id.errorFragment)
            } else {
                binding.root.addView(ImageView(requireContext()).apply { setImageBitmap(bitmap) })
            }
        }
    }
}
