#!/usr/bin/env python3
"""Builds the data that server.py serves in place of the game's mirror hosts (stubs/mirror/data).

The layout is the one GameUpdater and the downloader fetch:
  BBVM/BBVM_ver.json              version file: data.{version, host, mvhost, zip_md5, zip_size,
                                  custom_name, custom_md5, custom_size}
  data/game_information_0.kz      season 0: information.data, music_icon_<i>.kic,
                                  music_sample_<i>.kmv and music_btm_<i>.kz (easy/normal/hard.btm)
  mv/season0/music_mv_<t>.kmv     one short video per track
  mv/custom/demo.k4z, drill.k4z   custom levels: info.btm, info.km4 (video), info.kic (thumbnail)
MD5s (uppercase, as SeasonManifest.md5Hex gives them) and sizes are computed from the files made
here. The videos come from Debian's ffmpeg. Run: python3 stubs/mirror/make_data.py
"""
import hashlib
import json
import os
import shutil
import struct
import subprocess
import tempfile
import zipfile
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
# server.py rewrites this address in .json files to the one it listens on.
BASE = "http://127.0.0.1:8765/"
SEASON = 0
# Two tracks of season 0: name, information, levels (easy, normal, hard), rank id, icon colour.
TRACKS = [
    ("Test Pattern", "Mirror stand-in track 0", (1, 4, 7), "rank_0_0", (230, 60, 90)),
    ("Sine Wave", "Mirror stand-in track 1", (2, 5, 8), "rank_0_1", (60, 140, 230)),
]


def md5(path):
    with open(path, "rb") as f:
        return hashlib.md5(f.read()).hexdigest().upper()


def png(path, width, height, rgb):
    """A plain RGB PNG: the colour, with a lighter diagonal band so it is not one flat fill."""
    rows = b""
    for y in range(height):
        row = b"\x00"
        for x in range(width):
            band = abs(x - y * width // height) < width // 8
            row += bytes(min(255, c + 80) if band else c for c in rgb)
        rows += row

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))

    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n")
        f.write(chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)))
        f.write(chunk(b"IDAT", zlib.compress(rows, 9)))
        f.write(chunk(b"IEND", b""))


def video(path, seconds, size, freq):
    """A tiny real mp4: ffmpeg's test pattern with a sine tone."""
    subprocess.run(["ffmpeg", "-v", "error", "-y",
                    "-f", "lavfi", "-i", "testsrc=duration=%d:size=%s:rate=10" % (seconds, size),
                    "-f", "lavfi", "-i", "sine=frequency=%d:duration=%d" % (freq, seconds),
                    "-shortest", "-c:v", "libx264", "-preset", "veryslow", "-crf", "40",
                    "-threads", "1", "-c:a", "aac", "-b:a", "24k", "-ac", "1",
                    "-map_metadata", "-1", "-fflags", "+bitexact", "-flags", "+bitexact",
                    "-f", "mp4", path], check=True)


def note(button=-1, arrow=0, hit=0, time=0):
    return '<m%%d button="%d" arrow="%d" hit="%d" time="%s"/>' % (button, arrow, hit, time)


TAP = lambda b: note(b)
HOLD = lambda b: note(b, time=0.5)          # a press held for 0.5 s (pressure)
MULTI = lambda b: note(b, hit=3)            # hit three times
DRAG = lambda b: note(b, arrow=33)          # two steps right (1 left, 2 up, 3 right, 4 down)
REST = note()


def chart(bpm, start, beats):
    """The .btm XML ChartXmlHandler reads: <base bpm start ttb/>, then one <postion> per beat whose
    m1..m4 are its four quarter steps (button -1 is an empty step)."""
    lines = ['<?xml version="1.0" encoding="UTF-8"?>', "<information>",
             '<base bpm="%d" start="%d" ttb="%d"/>' % (bpm, start, len(beats))]
    for steps in beats:
        steps = list(steps) + [REST] * (4 - len(steps))
        lines.append("<postion>" + "".join(s % (i + 1) for i, s in enumerate(steps)) + "</postion>")
    lines.append("</information>")
    return "\n".join(lines) + "\n"


CHARTS = {
    "easy": chart(120, 500, [[TAP(9)], [TAP(12)], [HOLD(10)], [TAP(13)], [TAP(9)]]),
    "normal": chart(120, 500, [[TAP(9), REST, TAP(12)], [HOLD(10)], [MULTI(13)], [DRAG(17)], [TAP(9)]]),
    "hard": chart(120, 500, [[TAP(9), TAP(12), TAP(10), TAP(13)], [HOLD(10), REST, MULTI(14)],
                             [DRAG(17), REST, TAP(9)], [MULTI(12), REST, HOLD(13)], [DRAG(18)]]),
}


def write_zip(path, files):
    """A zip with fixed dates, so the same inputs give the same bytes."""
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as z:
        for name, src in files:
            info = zipfile.ZipInfo(name, date_time=(2020, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            with open(src, "rb") as f:
                z.writestr(info, f.read())


def size_text(path):
    """The MV size as MusicFileVerifier formats it: MiB, "#,##0.#", floored."""
    mib = os.path.getsize(path) / 1024.0 / 1024.0
    tenths = int(mib * 10)
    text = "{:,}".format(tenths // 10)
    return text if tenths % 10 == 0 else text + "." + str(tenths % 10)


def main():
    shutil.rmtree(DATA, ignore_errors=True)
    mv_dir = os.path.join(DATA, "mv", "season%d" % SEASON)
    for d in ("BBVM", "data", mv_dir, os.path.join(DATA, "mv", "custom")):
        os.makedirs(os.path.join(DATA, d), exist_ok=True)
    tmp = tempfile.mkdtemp()
    try:
        entries, files = [], []
        for t, (name, info, levels, rank, rgb) in enumerate(TRACKS):
            mv = os.path.join(mv_dir, "music_mv_%d.kmv" % t)
            video(mv, 5, "160x90", 440 + 220 * t)
            icon = os.path.join(tmp, "music_icon_%d.kic" % t)
            png(icon, 64, 64, rgb)
            sample = os.path.join(tmp, "music_sample_%d.kmv" % t)
            video(sample, 2, "96x54", 440 + 220 * t)
            btm = os.path.join(tmp, "music_btm_%d.kz" % t)
            parts = []
            for level, xml in CHARTS.items():
                p = os.path.join(tmp, "%s_%d.btm" % (level, t))
                with open(p, "w") as f:
                    f.write(xml)
                parts.append((level + ".btm", p))
            write_zip(btm, parts)
            entries.append({"name": name, "information": info, "easy": str(levels[0]),
                            "normal": str(levels[1]), "hard": str(levels[2]), "rank_id": rank,
                            "size": size_text(mv), "icon_md5": md5(icon), "sample_md5": md5(sample),
                            "data_md5": md5(btm), "mv_md5": md5(mv)})
            files += [(os.path.basename(icon), icon), (os.path.basename(sample), sample),
                      (os.path.basename(btm), btm)]
        info_path = os.path.join(tmp, "information.data")
        with open(info_path, "w", encoding="utf-8") as f:
            json.dump({"information": entries}, f, ensure_ascii=False, indent=1)
        season = os.path.join(DATA, "data", "game_information_%d.kz" % SEASON)
        write_zip(season, [("information.data", info_path)] + files)

        # The custom levels, as Save_edittext packs one: chart, video and a 92x52 thumbnail. The
        # second has the easy chart and another thumbnail, over the same video.
        km4 = os.path.join(tmp, "info.km4")
        video(km4, 5, "160x90", 330)
        customs = []
        for name, level, rgb in (("demo.k4z", "normal", (120, 200, 80)), ("drill.k4z", "easy", (200, 120, 80))):
            kic = os.path.join(tmp, "info.kic")
            png(kic, 92, 52, rgb)
            btm = os.path.join(tmp, "info.btm")
            with open(btm, "w") as f:
                f.write(CHARTS[level])
            custom = os.path.join(DATA, "mv", "custom", name)
            write_zip(custom, [("info.btm", btm), ("info.km4", km4), ("info.kic", kic)])
            customs.append((name, md5(custom), str(os.path.getsize(custom))))

        version = {"data": {"version": "1",
                            "host": [BASE + "data/"], "mvhost": [BASE + "mv/"],
                            "zip_md5": [md5(season)], "zip_size": [str(os.path.getsize(season))],
                            "custom_name": [c[0] for c in customs], "custom_md5": [c[1] for c in customs],
                            "custom_size": [c[2] for c in customs]}}
        with open(os.path.join(DATA, "BBVM", "BBVM_ver.json"), "w") as f:
            json.dump(version, f, indent=1)
            f.write("\n")
    finally:
        shutil.rmtree(tmp)


if __name__ == "__main__":
    main()
