#!/usr/bin/env python3
"""Stand-in for the game's six version hosts and the data and MV mirrors that their version file
names: a small HTTP server on 127.0.0.1 that serves a folder (by default data/ beside this file,
made by make_data.py).

It does what the game's downloader needs of a mirror: GET with a real Content-Length (no gzip,
no chunking), Range requests ("RANGE: bytes=a-b", also "bytes=a-") answered with 206 and
Content-Range, and the query string ignored (the length probe asks for "file?"). In .json files
the address 127.0.0.1:8765 that make_data.py writes is replaced by the one the server listens on,
so the version file points the game back at this server on any port.

Use: python3 stubs/mirror/server.py PORT [FOLDER [RATE]]   (PORT 0 takes a free port)
It prints "mirror on http://127.0.0.1:PORT/" once it is listening, and serves until it is ended.
RATE (bytes a second) slows the videos (.kmv) down, so a test can see a download in progress.
"""
import os
import re
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

DEFAULT_ADDRESS = b"127.0.0.1:8765"


class MirrorHandler(BaseHTTPRequestHandler):
    root = ""
    rate = 0

    def do_GET(self):
        self.send(True)

    def do_HEAD(self):
        self.send(False)

    def send(self, with_body):
        rel = unquote(urlsplit(self.path).path).lstrip("/")
        path = os.path.realpath(os.path.join(self.root, rel))
        # Only files inside the served folder.
        if not path.startswith(self.root + os.sep) or not os.path.isfile(path):
            self.send_error(404)
            return
        with open(path, "rb") as f:
            body = f.read()
        if path.endswith(".json"):
            body = body.replace(DEFAULT_ADDRESS, ("127.0.0.1:%d" % self.server.server_port).encode())
        status, start, end = 200, 0, len(body) - 1
        match = re.fullmatch(r"bytes=(\d+)-(\d*)", self.headers.get("Range", "").strip())
        if match:
            start = int(match.group(1))
            end = min(int(match.group(2)), end) if match.group(2) else end
            if start > end:
                self.send_response(416)
                self.send_header("Content-Range", "bytes */%d" % len(body))
                self.send_header("Content-Length", "0")
                self.end_headers()
                return
            status = 206
        self.send_response(status)
        self.send_header("Content-Type", "application/json" if path.endswith(".json") else "application/octet-stream")
        self.send_header("Content-Length", str(end - start + 1))
        self.send_header("Accept-Ranges", "bytes")
        if status == 206:
            self.send_header("Content-Range", "bytes %d-%d/%d" % (start, end, len(body)))
        self.end_headers()
        if not with_body:
            return
        step = max(1, self.rate // 10) if self.rate and path.endswith(".kmv") else len(body)
        try:
            for at in range(start, end + 1, step):
                self.wfile.write(body[at:min(at + step, end + 1)])
                if step < len(body):
                    self.wfile.flush()
                    time.sleep(0.1)
        except ConnectionError:
            # The downloader let go (a cancel): nothing more to send.
            pass


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    folder = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
    MirrorHandler.root = os.path.realpath(folder)
    MirrorHandler.rate = int(sys.argv[3]) if len(sys.argv) > 3 else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), MirrorHandler)
    print("mirror on http://127.0.0.1:%d/" % server.server_port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
