package pl.velvolin.fragments

/**
 * The photo picker grid with its Hilt base, which injects the camera gallery's fields.
 */
abstract class GalleryFragment : Hilt_GalleryWithCameraFragment()
