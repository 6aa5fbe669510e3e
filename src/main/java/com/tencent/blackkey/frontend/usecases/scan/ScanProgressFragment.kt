/*
 * Runs a local scan screen through three states (ready, scanning, finished), each showing and
 * hiding its own part of the layout. A Scanner holds the current state and, on every move, calls
 * leave on the old state and then enter on the new one, passing the old state in so Finish can
 * read the count Process collected. Ready starts a scan of the root paths or of folders chosen in
 * a child fragment. Process runs a ScanUseCase in the background and falls back to Ready on error
 * or cancel. The small-files filter choice is kept in private SharedPreferences.
 */
package com.tencent.blackkey.frontend.usecases.scan

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.local.resource.LocalResourceManager
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers

class ScanProgressFragment :
    BaseFragment() {
    private val TAG = "ScanProgressFragment"
    /**
     * Assigned in doOnViewCreated, so setFilterSmallFiles must not run before the view is created.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * States reach their views only through requireView, so every move must happen while the
     * fragment has a view.
     */
    private val scanner = Scanner()
    /**
     * In-memory copy of the stored preference. Process reads it when a scan starts, so a change
     * only affects later scans.
     */
    private var toFilterSmallFiles = false
    override var showVinyl = false

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.scan_progress_fragment, container, false)
    }

    /**
     * The stub is inflated on first access and the result is reused afterwards, since a ViewStub
     * can be inflated only once.
     */
    val ingFrame: View by lazy {
        requireView().findViewById<ViewStub>(R.id.scan_ing_frame)!!
            .inflate()
    }

    val finishFrame: View by lazy {
        requireView().findViewById<ViewStub>(R.id.scan_finish_frame)!!
            .inflate()
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loaded before the first move so Ready.enter can set the checkbox from it. With nothing
        // stored, filtering defaults to on.
        prefs = context!!.getSharedPreferences("LocalScanPrefs", Context.MODE_PRIVATE)
        toFilterSmallFiles = prefs.getBoolean("toFilterSmallFiles", true)
        // On the first move current is null, so nothing leaves and Ready enters with previous set
        // to null.
        scanner.move(scanner.ready)
    }

    private fun setFilterSmallFiles(isFilter: Boolean) {
        Logger.i(TAG, "[setFilterSmallFiles] isFilter: $isFilter")
        toFilterSmallFiles = isFilter
        // apply() updates memory at once and writes to disk asynchronously.
        prefs.edit().putBoolean("toFilterSmallFiles", isFilter).apply()
    }

    /**
     * A state's enter gets the state being left, or null on the first move, and leave runs before
     * the next state enters.
     */
    abstract class Status(@Suppress("MemberVisibilityCanBePrivate") val scanner: Scanner) {
        abstract fun enter(previous: Status?)
        abstract fun leave()
    }

    inner class Scanner {
        private var current: Status? = null
        val ready = Ready(this)
        val process = Process(this)
        val finish = Finish(this)

        /**
         * Synchronized so leave/enter pairs from two moves cannot interleave. For example, on
         * Process to Finish, Process.leave hides ingFrame, then Finish.enter receives Process and
         * reads its songs before current is updated.
         */
        @Synchronized
        fun move(target: Status) {
            Logger.i(TAG, "[move] current=$current, target=$target")
            current?.leave()
            target.enter(current)
            current = target
        }
    }


    @SuppressLint("SetTextI18n")
    inner class Ready(scanner: Scanner) :
        Status(scanner) {
        override fun toString(): String {
            return "{ready}"
        }

        override fun leave() {
            requireView().findViewById<View>(R.id.scan_ready_frame)!!
                .visibility = View.GONE

            requireView().findViewById<TextView>(R.id.scan_status_title)!!
                .visibility = View.INVISIBLE

            requireView().findViewById<CheckBox>(R.id.scan_status_checkbox)!!
                .visibility = View.GONE

            requireView().findViewById<TextView>(R.id.scan_all)!!
                .visibility = View.INVISIBLE
        }

        override fun enter(previous: Status?) {

            // Both the start image and scan_all scan rootPath, which resets any custom folders
            // left from an earlier custom scan.
            requireView().findViewById<View>(R.id.scan_ready_frame)!!
                .apply {
                    visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.scan_start)!!
                        .setOnClickListener {
                            scanner.process.let {
                                it.scanPath = it.rootPath
                                scanner.move(it)
                            }
                        }
                }

            requireView().findViewById<TextView>(R.id.scan_all)!!
                .apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        scanner.process.let {
                            it.scanPath = it.rootPath
                            scanner.move(it)
                        }
                    }
                }
            requireView().findViewById<CheckBox>(R.id.scan_status_checkbox)!!
                .apply {
                    visibility = View.VISIBLE
                    isChecked = toFilterSmallFiles
                    // persist the filter choice whenever it changes
                    setOnCheckedChangeListener { _, isChecked ->
                        setFilterSmallFiles(isChecked)
                    }
                }

            requireView().findViewById<TextView>(R.id.scan_status_title)!!
                .visibility = View.VISIBLE

            // scan_custom is shared by all states, and each enter rewrites its text and click
            // listener, so the state entered last controls it.
            requireView().findViewById<TextView>(R.id.scan_custom)!!.text = "扫描部分文件夹"
            requireView().findViewById<TextView>(R.id.scan_custom)!!.setOnClickListener {
                fragmentManager?.let { fm ->
                    fm.beginTransaction()
                        .add(R.id.scan_fragment_container, ScanCustomFilesFragment().apply {
                            // Observed with this fragment as lifecycle owner. A non-empty list
                            // scans only those paths, while null or empty falls back to rootPath;
                            // either way the child is popped after the move.
                            scanSource.observe(this@ScanProgressFragment, Observer { files ->
                                if (files != null && files.isNotEmpty()) {
                                    scanner.process.let {
                                        it.scanPath = files
                                        scanner.move(it)
                                    }
                                } else {
                                    scanner.process.let {
                                        it.scanPath = it.rootPath
                                        scanner.move(it)
                                    }
                                }
                                fm.popBackStack()
                            })
                        })
                        .addToBackStack("custom")
                        .commit()
                }
            }
        }
    }

    inner class Process(scanner: Scanner) : Status(scanner) {
        /**
         * Read once, when the fragment creates its Scanner.
         */
        val rootPath = LocalResourceManager.localDirPaths
        /**
         * Overwritten before every move into this state and passed into the scan request by enter.
         */
        var scanPath = rootPath

        override fun toString() = "{process}"

        /**
         * Kept so the cancel listener can reach the disposable held by the running use case.
         */
        private var scanTask: ScanUseCase? = null

        override fun leave() {
            ingFrame.visibility = View.GONE
        }

        /**
         * Reset on each entry and set only when a complete progress arrives; Finish reads it when
         * showing the count.
         */
        var songs = 0

        @SuppressLint("SetTextI18n")
        override fun enter(previous: Status?) {
            Logger.i(TAG, "[Process.enter] toFilterSmallFile: $toFilterSmallFiles")
            songs = 0
            ingFrame.visibility = View.VISIBLE

            scanTask = ScanUseCase()
            // Work is subscribed on the io scheduler and results are observed on the main thread,
            // so view updates happen on the UI thread.
            requireContext().modularContext().getManager(UseCaseHandler::class.java)
                .execute(scanTask!!, ScanUseCase.ScanRequestValue(true, toFilterSmallFiles, scanPath))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ value ->
                    val progress = value as ScanUseCase.Progress
                    requireView().findViewById<TextView>(R.id.scan_progress)!!.text = "${progress.percent}"

                    // Completion needs percent exactly 100 and a non-negative size. For example,
                    // 100 with size 42 stores 42 and moves to Finish, while 100 with size -1 only
                    // shows the percentage and waits.
                    if (progress.percent == 100 && progress.size >= 0) {
                        Logger.i(TAG, "[enter] size=${progress.size}")

                        songs = progress.size
                        scanner.move(scanner.finish)
                    }
                }, { throwable ->
                    Logger.e(TAG, "[enter] ", throwable)
                    // Any error from the scan returns the screen to Ready.
                    scanner.move(scanner.ready)
                })

            requireView().findViewById<TextView>(R.id.scan_custom)!!.text = "取消"
            requireView().findViewById<TextView>(R.id.scan_custom)!!.setOnClickListener {
                // Cancel disposes whatever disposable the use case holds, if any, then returns to
                // Ready.
                scanTask?.let {
                    it.disposable?.dispose()
                }
                scanner.move(scanner.ready)
            }
        }
    }

    inner class Finish(scanner: Scanner) : Status(scanner) {
        override fun leave() {
            // finishFrame is inflated on its first access in enter, so here it only needs hiding.
            finishFrame.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.scan_status_title)!!
                .visibility = View.INVISIBLE

            requireView().findViewById<CheckBox>(R.id.scan_status_checkbox)!!
                .visibility = View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun enter(previous: Status?) {
            finishFrame.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.scan_status_title)!!
                .visibility = View.VISIBLE

            // The filter checkbox stays hidden on the finished screen.
            requireView().findViewById<CheckBox>(R.id.scan_status_checkbox)!!
                .visibility = View.GONE

            // The count title is written only when arriving from Process; otherwise the title
            // keeps whatever text it had.
            if (previous != null && previous is Process) {
                requireView().findViewById<TextView>(R.id.scan_status_title)!!
                    .text = "共扫到" + previous.songs + "首歌曲"
            }


            // The button and the scan_finish image both call the fragment's finish(), so either
            // one leaves the screen.
            requireView().findViewById<TextView>(R.id.scan_custom)!!.text = "回到本地歌曲"
            requireView().findViewById<TextView>(R.id.scan_custom)!!.setOnClickListener {
                finish()
            }

            requireView().findViewById<ImageView>(R.id.scan_finish)!!.setOnClickListener {
                finish()
            }
        }

        override fun toString() = "{finish}"
    }
}
